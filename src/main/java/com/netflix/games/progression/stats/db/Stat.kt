/*
 * Describes one stat with an id, name, type, creation and update times, a mutable count and a
 * total, and gives it value equality, hashing and a string form. The string pieces are set by the
 * companion init through StatsDatabase_Impl.decodeString. Because count is mutable and takes part
 * in equals and hashCode, changing it after a Stat is put in a HashSet or used as a HashMap key
 * leaves it in the wrong bucket.
 */
package com.netflix.games.progression.stats.db

class Stat(
    val id: String,
    val name: String,
    val type: String,
    val createdAt: Long,
    val updatedAt: Long,
    var count: Int,
    val total: Long
) {
    companion object {
        private lateinit var nullMessageName: String
        private lateinit var nullMessageType: String
        private lateinit var nullMessageId: String
        private lateinit var toStringPrefix: String
        private lateinit var toStringSeparator: String
        private lateinit var toStringSuffix: String

        @JvmStatic
        fun initStrings(fake: Boolean = false) {
            if (fake) {
                initStrings(false)
            }
            nullMessageName = StatsDatabase_Impl.decodeString("")
            nullMessageType = StatsDatabase_Impl.decodeString("")
            nullMessageId = StatsDatabase_Impl.decodeString("")
            toStringPrefix = StatsDatabase_Impl.decodeString("")
            toStringSeparator = StatsDatabase_Impl.decodeString("")
            toStringSuffix = StatsDatabase_Impl.decodeString("")
        }

        init {
            initStrings()
        }

    }

    /**
     * Compares all seven properties in declaration order and returns false at the first one that
     * differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Stat) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (createdAt != other.createdAt) {
            return false
        }
        if (updatedAt != other.updatedAt) {
            return false
        }
        if (count != other.count) {
            return false
        }
        if (total != other.total) {
            return false
        }
        return true
    }

    /**
     * Folds the same seven fields as equals with multiplier 31, so equal Stats hash alike; e.g.
     * with only id and name folded, the result is 31 * id.hashCode() + name.hashCode().
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + total.hashCode()
        return result
    }

    /**
     * The same toStringSeparator goes between each of the seven values, and toStringSuffix closes
     * the string.
     */
    override fun toString(): String {
        return "$toStringPrefix$id$toStringSeparator$name$toStringSeparator$type$toStringSeparator$createdAt$toStringSeparator$updatedAt$toStringSeparator$count$toStringSeparator$total$toStringSuffix"
    }
}
