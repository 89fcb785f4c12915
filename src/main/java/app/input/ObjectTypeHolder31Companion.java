package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder31, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder31Companion {
    public ObjectTypeHolder31Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder31.type;
    }
}
