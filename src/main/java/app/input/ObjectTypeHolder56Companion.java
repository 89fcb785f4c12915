package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolder56, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder56Companion {
    public ObjectTypeHolder56Companion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolder56.type;
    }
}
