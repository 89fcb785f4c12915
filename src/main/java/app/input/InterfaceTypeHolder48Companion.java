package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeHolder48, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeHolder48Companion {
    public InterfaceTypeHolder48Companion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeHolder48.type;
    }
}
