package msl;

/** What kind of id a {@link TypedId} names. */
public enum IdKind {
    DEFAULT
}
