package app.input;

/** The companion of SingleInterfaceObjectTypeC, as its callers reach it: hands out the schema type that it holds. */
public final class SingleInterfaceObjectTypeCCompanion {
    public SingleInterfaceObjectTypeCCompanion(Object marker) {
    }
}
