package app.input;

/** The companion of ProfileRejectionType, as its callers reach it: hands out the schema type that it holds. */
public final class ProfileRejectionTypeCompanion {
    public ProfileRejectionTypeCompanion(Object marker) {
    }
}
