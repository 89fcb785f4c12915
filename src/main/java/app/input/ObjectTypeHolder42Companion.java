package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder42, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder42Companion {
    public ObjectTypeHolder42Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder42.type;
    }
}
