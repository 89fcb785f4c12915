package app.input;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class SchemaInterface01 {
    public static final SchemaInterface01Companion companion = new SchemaInterface01Companion(null);
    public static final InterfaceType type;

    static {
        InterfaceType interfaceType = new InterfaceType(StringDecoder.decode(""), null, null, 6, null);
        type = interfaceType;
    }
}
