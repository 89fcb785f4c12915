package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of ActionFragmentAdapter, as its callers reach it: hands out the schema type that it holds. */
public final class ActionFragmentAdapterCompanion {
    public ActionFragmentAdapterCompanion(Object marker) {
    }

    public InterfaceType getInterfaceType() {
        return ActionFragmentAdapter.type;
    }
}
