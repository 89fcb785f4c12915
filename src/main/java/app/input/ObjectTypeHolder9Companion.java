package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder9, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder9Companion {
    public ObjectTypeHolder9Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder9.type;
    }
}
