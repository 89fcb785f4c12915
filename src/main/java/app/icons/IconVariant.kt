package app.icons

/** The variants that each icon of the design system is drawn in. */
enum class IconVariant {
    Plain,
    Plus,
    Mini,
    PlusMini;

    companion object {
        /** The variant that icons are drawn in unless told otherwise. */
        val Default: IconVariant = Plain

        @JvmStatic
        fun decryptString(s: String): String = s
    }
}
