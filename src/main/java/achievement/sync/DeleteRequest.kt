package achievement.sync

/** Holder of the hidden strings of the achievements sync. */
object DeleteRequest {
    @JvmStatic
    fun decode(s: String): String = s
}
