package app.input;

/** The companion of MediaDetailsAdapter, as its callers reach it: hands out the schema type that it holds. */
public final class MediaDetailsAdapterCompanion {
    public MediaDetailsAdapterCompanion(Object marker) {
    }
}
