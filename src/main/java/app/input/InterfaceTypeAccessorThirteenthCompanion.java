package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorThirteenth, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorThirteenthCompanion {
    public InterfaceTypeAccessorThirteenthCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorThirteenth.type;
    }

    public InterfaceType getInterfaceType() {
        return InterfaceTypeAccessorThirteenth.type;
    }
}
