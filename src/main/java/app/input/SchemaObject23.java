package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject23 {
    public static final SchemaObject23Companion companion = new SchemaObject23Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), null, null, 6, null);
        type = objectType;
    }
}
