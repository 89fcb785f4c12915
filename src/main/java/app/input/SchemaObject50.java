package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject50 {
    public static final SchemaObject50Companion companion = new SchemaObject50Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), null, null, 6, null);
        type = objectType;
    }
}
