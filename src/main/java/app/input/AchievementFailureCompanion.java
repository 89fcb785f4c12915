package app.input;

/** The companion of AchievementFailure, as its callers reach it: hands out the schema type that it holds. */
public final class AchievementFailureCompanion {
    public AchievementFailureCompanion(Object marker) {
    }
}
