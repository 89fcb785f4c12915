package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorTenth, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorTenthCompanion {
    public InterfaceTypeAccessorTenthCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorTenth.type;
    }
}
