package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder34, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder34Companion {
    public ObjectTypeHolder34Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder34.type;
    }
}
