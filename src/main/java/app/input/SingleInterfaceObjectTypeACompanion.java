package app.input;

/** The companion of SingleInterfaceObjectTypeA, as its callers reach it: hands out the schema type that it holds. */
public final class SingleInterfaceObjectTypeACompanion {
    public SingleInterfaceObjectTypeACompanion(Object marker) {
    }
}
