package app.input;

/** The companion of SocialLoginFailureType, as its callers reach it: hands out the schema type that it holds. */
public final class SocialLoginFailureTypeCompanion {
    public SocialLoginFailureTypeCompanion(Object marker) {
    }
}
