package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder21, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder21Companion {
    public ObjectTypeHolder21Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder21.type;
    }
}
