package alrenex

/** Holds the helpers that the cloud save classes share. */
object Environment {
    /** Builds slots and results, maps failures to statuses and logs the slot state. */
    @JvmField
    val slots: ImageRecord = ImageRecord()
}
