package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject12 {
    public static final SchemaObject12Companion companion = new SchemaObject12Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), null, null, 6, null);
        type = objectType;
    }
}
