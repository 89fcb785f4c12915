package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of TwoInterfaceObjectTypeC, as its callers reach it: hands out the schema type that it holds. */
public final class TwoInterfaceObjectTypeCCompanion {
    public TwoInterfaceObjectTypeCCompanion(Object marker) {
    }

    public ObjectType getObjectType() {
        return TwoInterfaceObjectTypeC.type;
    }
}
