package app.input;

import com.apollographql.apollo3.api.CustomScalarType;

/** The companion of CustomScalarHolder50, as its callers reach it: hands out the schema type that it holds. */
public final class CustomScalarHolder50Companion {
    public CustomScalarHolder50Companion(Object marker) {
    }

    public CustomScalarType getType() {
        return CustomScalarHolder50.type;
    }

    public CustomScalarType type() {
        return CustomScalarHolder50.type;
    }
}
