package app.input;

/** The companion of ThreeInterfaceObjectTypeC, as its callers reach it: hands out the schema type that it holds. */
public final class ThreeInterfaceObjectTypeCCompanion {
    public ThreeInterfaceObjectTypeCCompanion(Object marker) {
    }
}
