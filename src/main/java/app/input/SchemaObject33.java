package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject33 {
    public static final SchemaObject33Companion companion = new SchemaObject33Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), null, null, 6, null);
        type = objectType;
    }
}
