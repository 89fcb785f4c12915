package app.drm;

/** The state of the provisioning retries. */
public enum ItemRating {
    DEFAULT
}
