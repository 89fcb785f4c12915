/*
 * Holds one CustomScalarType descriptor, built once when the class initializes; StringDecoder
 * supplies both constructor strings, the scalar's schema name and the name of the class it maps
 * to.
 */
package app.input;

import com.apollographql.apollo3.api.CustomScalarType;

public abstract class SchemaCustomScalar19 {
    public static final SchemaCustomScalar19Companion companion = new SchemaCustomScalar19Companion(null);
    public static final CustomScalarType type;

    static {
        CustomScalarType customScalarType = new CustomScalarType(StringDecoder.decode(""), StringDecoder.decode(""));
        type = customScalarType;
    }
}
