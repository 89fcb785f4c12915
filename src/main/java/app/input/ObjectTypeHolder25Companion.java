package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder25, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder25Companion {
    public ObjectTypeHolder25Companion(Object marker) {
    }

    public ObjectType getObjectType() {
        return ObjectTypeHolder25.type;
    }
}
