package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorTwelfth, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorTwelfthCompanion {
    public InterfaceTypeAccessorTwelfthCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorTwelfth.type;
    }

    public InterfaceType getInterfaceType() {
        return InterfaceTypeAccessorTwelfth.type;
    }
}
