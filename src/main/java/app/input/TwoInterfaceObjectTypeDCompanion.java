package app.input;

/** The companion of TwoInterfaceObjectTypeD, as its callers reach it: hands out the schema type that it holds. */
public final class TwoInterfaceObjectTypeDCompanion {
    public TwoInterfaceObjectTypeDCompanion(Object marker) {
    }
}
