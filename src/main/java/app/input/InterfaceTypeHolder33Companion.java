package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeHolder33, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeHolder33Companion {
    public InterfaceTypeHolder33Companion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeHolder33.type;
    }
}
