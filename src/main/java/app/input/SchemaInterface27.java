package app.input;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class SchemaInterface27 {
    public static final SchemaInterface27Companion companion = new SchemaInterface27Companion(null);
    public static final InterfaceType type;

    static {
        InterfaceType interfaceType = new InterfaceType(StringDecoder.decode(""), null, null, 6, null);
        type = interfaceType;
    }
}
