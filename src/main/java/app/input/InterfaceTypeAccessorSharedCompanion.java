package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorShared, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorSharedCompanion {
    public InterfaceTypeAccessorSharedCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorShared.type;
    }

    public InterfaceType getInterfaceType() {
        return InterfaceTypeAccessorShared.type;
    }
}
