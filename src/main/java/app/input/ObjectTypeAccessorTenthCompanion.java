package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeAccessorTenth, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeAccessorTenthCompanion {
    public ObjectTypeAccessorTenthCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeAccessorTenth.type;
    }

    public ObjectType getObjectType() {
        return ObjectTypeAccessorTenth.type;
    }
}
