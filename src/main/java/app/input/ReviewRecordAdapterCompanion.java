package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of ReviewRecordAdapter, as its callers reach it: hands out the schema type that it holds. */
public final class ReviewRecordAdapterCompanion {
    public ReviewRecordAdapterCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return ReviewRecordAdapter.type;
    }
}
