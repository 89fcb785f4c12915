package app.input;

/** The companion of InterfaceTypeHolderTwentySix, as its callers reach it: hands out the schema type that it holds. */
public final class InterfaceTypeHolderTwentySixCompanion {
    public InterfaceTypeHolderTwentySixCompanion(Object marker) {
    }
}
