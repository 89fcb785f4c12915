package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject43 {
    public static final SchemaObject43Companion companion = new SchemaObject43Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), null, null, 6, null);
        type = objectType;
    }
}
