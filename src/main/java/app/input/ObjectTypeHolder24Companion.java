package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder24, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder24Companion {
    public ObjectTypeHolder24Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder24.type;
    }
}
