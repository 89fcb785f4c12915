package app.graphql

/**
 * The first fragment of a [FragmentHolder]; its companion holds the decoder of the encoded string
 * constants of this package.
 */
data class FragmentOne(
    val __typename: String,
) {
    companion object {
        /** Hands the encoded literal back unchanged. */
        @JvmStatic
        fun decode(s: String): String = s
    }
}
