package app.msl.entity;

/** A scheme by which the sender of a secure message proves which entity it is. */
public class EntityEncoding {
    public static final EntityEncoding IDENTITY = new EntityEncoding("IDENTITY");
    public static final EntityEncoding KEY_STORE = new EntityEncoding("KEY_STORE");
    public static final EntityEncoding IDENTITY_BOUND = new EntityEncoding("IDENTITY_BOUND");
    public static final EntityEncoding PRIVILEGED = new EntityEncoding("PRIVILEGED");
    public static final EntityEncoding PRIVILEGED_ALTERNATE = new EntityEncoding("PRIVILEGED_ALTERNATE");

    public final String name;

    protected EntityEncoding(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
