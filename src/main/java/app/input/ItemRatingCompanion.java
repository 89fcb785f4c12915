package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of ItemRating, as its callers reach it: hands out the schema type that it holds. */
public final class ItemRatingCompanion {
    public ItemRatingCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return ItemRating.type;
    }
}
