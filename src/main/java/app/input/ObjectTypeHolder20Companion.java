package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder20, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder20Companion {
    public ObjectTypeHolder20Companion(Object marker) {
    }

    public ObjectType getObjectType() {
        return ObjectTypeHolder20.type;
    }
}
