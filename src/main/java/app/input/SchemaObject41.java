package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject41 {
    public static final SchemaObject41Companion companion = new SchemaObject41Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), null, null, 6, null);
        type = objectType;
    }
}
