package app.input;

/** The companion of ThreeInterfaceObjectTypeB, as its callers reach it: hands out the schema type that it holds. */
public final class ThreeInterfaceObjectTypeBCompanion {
    public ThreeInterfaceObjectTypeBCompanion(Object marker) {
    }
}
