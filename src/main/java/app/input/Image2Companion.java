package app.input;

import com.apollographql.apollo3.api.CustomScalarType;

/** The companion of Image2, as its callers reach it: hands out the schema type that it holds. */
public final class Image2Companion {
    public Image2Companion(Object marker) {
    }

    public CustomScalarType getType() {
        return Image2.type;
    }
}
