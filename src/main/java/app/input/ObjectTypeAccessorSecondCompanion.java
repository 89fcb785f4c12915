package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeAccessorSecond, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeAccessorSecondCompanion {
    public ObjectTypeAccessorSecondCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeAccessorSecond.type;
    }
}
