package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of AchievementSpecialTypeName, as its callers reach it: hands out the schema type that it holds. */
public final class AchievementSpecialTypeNameCompanion {
    public AchievementSpecialTypeNameCompanion(Object marker) {
    }

    public ObjectType getType() {
        return AchievementSpecialTypeName.type;
    }
}
