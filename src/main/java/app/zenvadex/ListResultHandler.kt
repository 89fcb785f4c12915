package app.zenvadex

/** Takes the ids of the cloud save slots of a profile. */
fun interface ListResultHandler {
    fun onResult(result: SlotIdsResult)
}
