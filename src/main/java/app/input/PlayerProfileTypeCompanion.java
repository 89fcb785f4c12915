package app.input;

/** The companion of PlayerProfileType, as its callers reach it: hands out the schema type that it holds. */
public final class PlayerProfileTypeCompanion {
    public PlayerProfileTypeCompanion(Object marker) {
    }
}
