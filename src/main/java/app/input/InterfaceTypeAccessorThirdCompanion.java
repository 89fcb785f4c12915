package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorThird, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorThirdCompanion {
    public InterfaceTypeAccessorThirdCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorThird.type;
    }

    public InterfaceType getInterfaceType() {
        return InterfaceTypeAccessorThird.type;
    }
}
