package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeHolder46, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeHolder46Companion {
    public InterfaceTypeHolder46Companion(Object marker) {
    }

    public InterfaceType getInterfaceType() {
        return InterfaceTypeHolder46.type;
    }

    public InterfaceType getType() {
        return InterfaceTypeHolder46.type;
    }
}
