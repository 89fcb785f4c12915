package app.input

/** How the input types end their toString: the last value and the closing character. */
object OptionalJoiner {
    @JvmStatic
    fun join(builder: StringBuilder, value: Any?, end: Char): StringBuilder = builder.append(value).append(end)
}
