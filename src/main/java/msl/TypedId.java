/*
 * Value pairing a name with an IdKind, equal when both fields match. toString joins them with a
 * prefix and separator set at class load.
 */
package msl;

public final class TypedId {

    public final String name;

    public final IdKind type;
    static String prefix;
    static String separator;

    static {
        initStrings(false);
    }

    public static void initStrings(final boolean reinit) {
        if (reinit) {
            initStrings(false);
        }
        prefix = ZenvaDexProvider.decode("");
        separator = ZenvaDexProvider.decode("");
    }

    public TypedId(String name, IdKind type) {
        this.name = name;
        // A null kind is stored as IdKind.DEFAULT, so type is never null, and toString and
        // hashCode can call type.name().
        this.type = (type != null) ? type : IdKind.DEFAULT;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TypedId) {
            final TypedId typedId = (TypedId) other;
            return ((name == null) ? (typedId.name == null) : name.equals(typedId.name)) && type == typedId.type;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the text of name's hash code followed by the kind's name: a name hashing to 97
        // with kind DEFAULT hashes "97DEFAULT".
        return (name.hashCode() + "" + type.name()).hashCode();
    }

    @Override
    public final String toString() {
        return prefix + name +
                separator + type.name() + "";
    }
}
