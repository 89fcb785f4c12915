package app.text

/** How the data classes end their toString: the last value and the closing character. */
object ToStringHelper {
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, end: Char): String = builder.append(value).append(end).toString()
}
