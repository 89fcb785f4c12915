package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorSeventh, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorSeventhCompanion {
    public InterfaceTypeAccessorSeventhCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorSeventh.type;
    }
}
