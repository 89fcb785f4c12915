package app.input;

/** The companion of SingleInterfaceObjectTypeD, as its callers reach it: hands out the schema type that it holds. */
public final class SingleInterfaceObjectTypeDCompanion {
    public SingleInterfaceObjectTypeDCompanion(Object marker) {
    }
}
