package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorSixth, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorSixthCompanion {
    public InterfaceTypeAccessorSixthCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorSixth.type;
    }
}
