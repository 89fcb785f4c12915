package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder40, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder40Companion {
    public ObjectTypeHolder40Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder40.type;
    }
}
