package app.context

/** The string decoder of the session agent; it hands its argument back unchanged. */
object EventContext {
    @JvmStatic
    fun decode(s: String): String = s
}
