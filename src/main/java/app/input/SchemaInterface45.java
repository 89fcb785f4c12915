package app.input;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class SchemaInterface45 {
    public static final SchemaInterface45Companion companion = new SchemaInterface45Companion(null);
    public static final InterfaceType type;

    static {
        InterfaceType interfaceType = new InterfaceType(StringDecoder.decode(""), null, null, 6, null);
        type = interfaceType;

    }
}
