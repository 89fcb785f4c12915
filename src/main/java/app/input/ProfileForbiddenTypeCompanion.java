package app.input;

/** The companion of ProfileForbiddenType, as its callers reach it: hands out the schema type that it holds. */
public final class ProfileForbiddenTypeCompanion {
    public ProfileForbiddenTypeCompanion(Object marker) {
    }
}
