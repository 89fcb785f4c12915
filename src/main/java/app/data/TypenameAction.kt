/*
 * Pairs a typename with a CardFragmentData, keeping data-class equality and hashing. toString
 * prints the prefix, the typename, the separator, the action and ')'.
 */
package app.data

data class TypenameAction
    (
    val typename: String,
    val anyAction: CardFragmentData,
) {

    companion object {
        val toStringPrefix = StringDecoder4.decode("")
        val toStringSeparator = StringDecoder4.decode("")
    }


    override fun toString(): String =
        StringBuilder(
            toStringPrefix,
        ).append(typename)
            .append(toStringSeparator)
            .append(anyAction)
            .append(')')
            .toString()
}
