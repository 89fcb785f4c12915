/*
 * Failure kinds of a profile request, each with a raw value from StringDecoder.decode, plus a
 * companion that builds a schema enum type.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

/** Why a profile request failed. StatusMapper.fromKind maps each entry, by its declaration order, to a status code; the entries are named after the code they map to. */
enum class StatusKind(val rawValue: String) {
    /**
     * Keep the declared order: the status code follows each entry's position, so moving or
     * inserting an entry shifts the code of every entry after it.
     */
    A(StringDecoder.decode("")),
    B(StringDecoder.decode("")),
    C(StringDecoder.decode("")),
    GENERIC_ERROR(StringDecoder.decode("")),
    D(StringDecoder.decode("")),
    E(StringDecoder.decode("")),
    F(StringDecoder.decode("")),
    G(StringDecoder.decode("")),
    H(StringDecoder.decode("")),
    I(StringDecoder.decode("")),
    M0(StringDecoder.decode("")),
    J(StringDecoder.decode("")),
    I1(StringDecoder.decode("")),
    K(StringDecoder.decode("")),
    L(StringDecoder.decode("")),
    /**
     * Declared last, after all fifteen named kinds.
     */
    UNRECOGNIZED(StringDecoder.decode(""));

    companion object {
        /**
         * Built once, when the companion is first used; its list holds fifteen values from
         * StringDecoder.decode, one fewer than the sixteen entries of the enum.
         */
        val type: EnumType = EnumType(
            StringDecoder.decode(""),
            listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            ),
        )
    }
}
