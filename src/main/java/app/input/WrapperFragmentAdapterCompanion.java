package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of WrapperFragmentAdapter, as its callers reach it: hands out the schema type that it holds. */
public final class WrapperFragmentAdapterCompanion {
    public WrapperFragmentAdapterCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return WrapperFragmentAdapter.type;
    }
}
