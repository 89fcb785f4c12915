package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder18, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder18Companion {
    public ObjectTypeHolder18Companion(Object marker) {
    }

    public ObjectType getObjectType() {
        return ObjectTypeHolder18.type;
    }
}
