package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject47 {
    public static final SchemaObject47Companion companion = new SchemaObject47Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), null, null, 6, null);
        type = objectType;
    }
}
