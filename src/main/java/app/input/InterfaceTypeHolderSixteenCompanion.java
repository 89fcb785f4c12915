package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of InterfaceTypeHolderSixteen, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeHolderSixteenCompanion {
    public InterfaceTypeHolderSixteenCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return InterfaceTypeHolderSixteen.interfaceType;
    }
}
