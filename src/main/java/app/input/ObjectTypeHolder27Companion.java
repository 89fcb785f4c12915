package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder27, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder27Companion {
    public ObjectTypeHolder27Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder27.type;
    }
}
