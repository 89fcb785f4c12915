package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderSeventeen, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderSeventeenCompanion {
    public ObjectTypeHolderSeventeenCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderSeventeen.objectType;
    }
}
