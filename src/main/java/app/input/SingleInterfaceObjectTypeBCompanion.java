package app.input;

/** The companion of SingleInterfaceObjectTypeB, as its callers reach it: hands out the schema type that it holds. */
public final class SingleInterfaceObjectTypeBCompanion {
    public SingleInterfaceObjectTypeBCompanion(Object marker) {
    }
}
