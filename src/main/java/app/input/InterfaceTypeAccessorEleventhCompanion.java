package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorEleventh, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorEleventhCompanion {
    public InterfaceTypeAccessorEleventhCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorEleventh.type;
    }

    public InterfaceType getInterfaceType() {
        return InterfaceTypeAccessorEleventh.type;
    }
}
