package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeAccessorNinth, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeAccessorNinthCompanion {
    public InterfaceTypeAccessorNinthCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeAccessorNinth.type;
    }

    public InterfaceType getInterfaceType() {
        return InterfaceTypeAccessorNinth.type;
    }
}
