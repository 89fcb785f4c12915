package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeAccessorEleventh, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeAccessorEleventhCompanion {
    public ObjectTypeAccessorEleventhCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeAccessorEleventh.type;
    }

    public ObjectType getObjectType() {
        return ObjectTypeAccessorEleventh.type;
    }
}
