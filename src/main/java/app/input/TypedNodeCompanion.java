package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of TypedNode, as its callers reach it: hands out the schema type that it holds. */
public final class TypedNodeCompanion {
    public TypedNodeCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return TypedNode.type;
    }
}
