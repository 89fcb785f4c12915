package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeAccessorEighth, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeAccessorEighthCompanion {
    public ObjectTypeAccessorEighthCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeAccessorEighth.type;
    }
}
