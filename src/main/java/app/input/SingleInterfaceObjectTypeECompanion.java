package app.input;

/** The companion of SingleInterfaceObjectTypeE, as its callers reach it: hands out the schema type that it holds. */
public final class SingleInterfaceObjectTypeECompanion {
    public SingleInterfaceObjectTypeECompanion(Object marker) {
    }
}
