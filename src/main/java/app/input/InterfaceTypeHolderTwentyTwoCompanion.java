package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeHolderTwentyTwo, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeHolderTwentyTwoCompanion {
    public InterfaceTypeHolderTwentyTwoCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeHolderTwentyTwo.interfaceType;
    }
}
