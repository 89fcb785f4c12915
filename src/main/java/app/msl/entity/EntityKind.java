package app.msl.entity;

/** The further entity schemes of the device: signed requests, the device's identity, trusted and open entities. */
public final class EntityKind extends EntityEncoding {
    public static final EntityKind SIGNED = new EntityKind("SIGNED");
    public static final EntityKind IDENTITY = new EntityKind("DEVICE_IDENTITY");
    public static final EntityKind TRUSTED = new EntityKind("TRUSTED");
    public static final EntityKind IDENTITY_BOUND_KIND = new EntityKind("IDENTITY_BOUND_KIND");
    public static final EntityKind OPEN_KIND = new EntityKind("OPEN");
    public static final EntityKind OPEN_SECONDARY_KIND = new EntityKind("OPEN_SECONDARY");

    private EntityKind(String name) {
        super(name);
    }
}
