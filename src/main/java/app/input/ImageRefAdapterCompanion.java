package app.input;

/** The companion of ImageRefAdapter, as its callers reach it: hands out the schema type that it holds. */
public final class ImageRefAdapterCompanion {
    public ImageRefAdapterCompanion(Object marker) {
    }
}
