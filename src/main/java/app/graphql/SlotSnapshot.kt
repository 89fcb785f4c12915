/*
 * Ties a slot's client id to its current snapshot object. It gives value equality and hashing over
 * both, plus a text form built with companion strings decoded on class load.
 */
package app.graphql

class SlotSnapshot(
    val slotClientId: String,
    val currentSnapshot: WrappedObject
) {

    override fun hashCode(): Int {
        var result = slotClientId.hashCode()
        // Neither field is nullable, so both hashes feed in directly: 31*idHash + snapshotHash.
        result = 31 * result + currentSnapshot.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SlotSnapshot) {
            return false
        }
        if (slotClientId != other.slotClientId) {
            return false
        }
        if (currentSnapshot != other.currentSnapshot) {
            return false
        }
        return true
    }

    /**
     * Builds the prefix, id, separator, snapshot and ')' in one StringBuilder; the two param-name
     * strings are not used here.
     */
    override fun toString(): String = StringBuilder(toStringPrefix).append(slotClientId).append(toStringSeparator).append(
        currentSnapshot
    ).append(')').toString()

    companion object {
        lateinit var slotClientIdParamName: String
        lateinit var toStringPrefix: String
        lateinit var currentSnapshotParamName: String
        lateinit var toStringSeparator: String

        init {
            initStrings(false)
        }

        // With twice true, the nested call sets the four strings first, and then this call sets
        // them again.
        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            slotClientIdParamName = EncodedStrings.decode("")
            toStringPrefix = EncodedStrings.decode("")
            currentSnapshotParamName = EncodedStrings.decode("")
            toStringSeparator = EncodedStrings.decode("")
        }
    }
}
