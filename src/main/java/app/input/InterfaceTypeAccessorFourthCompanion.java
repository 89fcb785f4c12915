package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorFourth, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorFourthCompanion {
    public InterfaceTypeAccessorFourthCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorFourth.type;
    }
}
