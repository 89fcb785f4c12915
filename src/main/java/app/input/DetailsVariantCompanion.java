package app.input;

/** The companion of DetailsVariant, as its callers reach it: hands out the schema type that it holds. */
public final class DetailsVariantCompanion {
    public DetailsVariantCompanion(Object marker) {
    }
}
