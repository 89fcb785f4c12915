package app.error;

/**
 * What an MSL error asks the client to do, with the number that the response code carries.
 */
public enum ErrorCategory {
    PRIMARY(1),
    SECONDARY(2),
    GROUP_1000(3),
    GROUP_2000(4),
    GROUP_4000(5),
    GROUP_5000(6),
    GROUP_5000_ALT(7),
    USER_REJECTED(8),
    USER_DATA_REJECTED(9);

    private final int value;

    ErrorCategory(int value) {
        this.value = value;
    }

    public final int intValue() {
        return value;
    }

    /** The number that the response code carries. */
    public final int getCode() {
        return value;
    }
}
