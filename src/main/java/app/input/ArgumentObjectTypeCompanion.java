package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ArgumentObjectType, as its callers reach it: hands out the schema type that it holds. */
public final class ArgumentObjectTypeCompanion {
    public ArgumentObjectTypeCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ArgumentObjectType.type;
    }
}
