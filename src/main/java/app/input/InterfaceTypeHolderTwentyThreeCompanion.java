package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeHolderTwentyThree, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeHolderTwentyThreeCompanion {
    public InterfaceTypeHolderTwentyThreeCompanion(Object marker) {
    }

    public InterfaceType getInterfaceType() {
        return InterfaceTypeHolderTwentyThree.interfaceType;
    }

    public InterfaceType getType() {
        return InterfaceTypeHolderTwentyThree.interfaceType;
    }
}
