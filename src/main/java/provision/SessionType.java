package provision;

/** The kind of DRM session that a license check opens. */
public enum SessionType {
    DEFAULT
}
