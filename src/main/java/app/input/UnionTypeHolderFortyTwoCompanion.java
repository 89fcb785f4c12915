package app.input;

import com.apollographql.apollo3.api.UnionType;

/** The companion of UnionTypeHolderFortyTwo, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolderFortyTwoCompanion {
    public UnionTypeHolderFortyTwoCompanion(Object marker) {
    }

    public UnionType getType() {
        return UnionTypeHolderFortyTwo.unionType;
    }
}
