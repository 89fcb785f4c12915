package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of StringDecryptor, as its callers reach it: hands out the schema type that it holds. */
public final class StringDecryptorCompanion {
    public StringDecryptorCompanion(Object marker) {
    }

    public ObjectType getType() {
        return StringDecryptor.type;
    }
}
