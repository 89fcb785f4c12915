package app.input;

/** The companion of ProfileNotFoundType, as its callers reach it: hands out the schema type that it holds. */
public final class ProfileNotFoundTypeCompanion {
    public ProfileNotFoundTypeCompanion(Object marker) {
    }
}
