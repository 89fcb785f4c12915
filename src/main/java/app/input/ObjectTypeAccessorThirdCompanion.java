package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeAccessorThird, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeAccessorThirdCompanion {
    public ObjectTypeAccessorThirdCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeAccessorThird.type;
    }
}
