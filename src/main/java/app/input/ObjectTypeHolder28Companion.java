package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder28, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder28Companion {
    public ObjectTypeHolder28Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder28.type;
    }
}
