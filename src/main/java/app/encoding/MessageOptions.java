package app.encoding;

/** How a secure message's parts are written. */
public enum MessageOptions {
    /** As JSON text. */
    DEFAULT
}
