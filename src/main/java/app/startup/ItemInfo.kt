package app.startup

/**
 * Something held in memory that can be dropped and built again; [ActionReceiver] does both when
 * its broadcast arrives.
 */
abstract class ItemInfo {
    abstract fun reset()

    abstract fun reload()

    companion object {
        @JvmStatic
        fun decode(s: String): String = s
    }
}
