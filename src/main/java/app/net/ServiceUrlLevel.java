package app.net;

/** The service environment that the stored setting selects, by its code; DEFAULT when none is set. */
public enum ServiceUrlLevel {
    DEFAULT(0),
    ALTERNATE(1),
    TEST(2),
    DEVELOPMENT(3);

    public final int code;

    ServiceUrlLevel(int code) {
        this.code = code;
    }
}
