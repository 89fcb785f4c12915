package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder16, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder16Companion {
    public ObjectTypeHolder16Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder16.type;
    }
}
