package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject05 {
    public static final SchemaObject05Companion companion = new SchemaObject05Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), null, null, 6, null);
        type = objectType;
    }
}
