/*
 * Holds a leaderboard's name, count and two start dates as a LeaderboardInfo, with value equality
 * over all four fields and a toString that joins them with label strings kept in the companion.
 * The companion sets those labels once, when the class loads, by passing each through decode. The
 * first decode call builds a 32767-entry character table, and every later call reuses it. The
 * other leaderboard classes in this package call the same decode for their labels, so they share
 * that table and decodeState.
 */
package app.leaderboard2

import com.netflix.games.leaderboards.internal.LeaderboardInfo

/**
 * Metadata of a leaderboard: its name, its count, and the current and next start dates.
 */
class LeaderboardMeta(
    override val leaderboardName: String?,
    override val count: Int,
    override val nextStartDate: String?,
    override val startDate: String?
) : LeaderboardInfo {

    /**
     * Checks identity first, then type, then each field in declaration order; nullable fields
     * compare with ==, so two nulls count as equal.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is LeaderboardMeta -> false
        leaderboardName != other.leaderboardName -> false
        count != other.count -> false
        nextStartDate != other.nextStartDate -> false
        startDate != other.startDate -> false
        else -> true
    }

    /**
     * Combines the fields in the same order as equals with the usual 31 multiplier, and a null
     * string adds 0, so equal objects always get the same hash.
     */
    override fun hashCode(): Int {
        var result = leaderboardName?.hashCode() ?: 0
        result = 31 * result + count
        result = 31 * result + (nextStartDate?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        return result
    }

    /**
     * The lateinit labels are set by the companion init, which runs when the class loads and so
     * before any instance exists.
     */
    override fun toString(): String =
        with(StringBuilder(prefixMessage)) {
            // StringBuilder appends a null name or date as the text "null".
            append(leaderboardName)
            append(countLabel)
            append(count)
            append(startDateLabel)
            append(nextStartDate)
            append(suffixMessage)
            append(startDate)
            append(')')
        }.toString()

    companion object {
        // Shared by every caller of decode in this package; null until the first decode call fills
        // it.
        @JvmField
        var decodeTable: CharArray? = null

        // decode's table loop compares this against 2033, and the other companions in this package
        // set it back to 2033 before they decode.
        @JvmField
        var decodeState = 2033

        internal lateinit var prefixMessage: String
        internal lateinit var suffixMessage: String
        internal lateinit var startDateLabel: String
        internal lateinit var countLabel: String

        // Runs on first use of LeaderboardMeta, so the labels are set before toString or any other
        // class calls decode.
        init {
            initStrings(false)
        }

        /**
         * Decodes an obfuscated string by XOR with a lazily built character table.
         */
        @JvmStatic
        fun decode(s: String): String {
            // The table starts from value 3 and is built only when decodeTable is still null.
            var value = 3
            val cached = decodeTable
            var index = 0
            if (cached == null) {
                decodeTable = CharArray(32767)
                var position = 0
                while (position < 32767) {
                    // Each entry is (value + (value xor position) + 19) % 63, so it lies in 0..62;
                    // position 0 gives 3 + 3 + 19 = 25, and position 1 gives 25 + 24 + 19 = 68,
                    // which becomes 5.
                    value = (value + (value xor position) + 19) % 63
                    decodeTable!![position] = value.toChar()
                    position++
                    // Only entered when decodeState differs from 2033.
                    if ((decodeState xor 0x7f1) != 0) {
                        while (true) {
                            val state = decodeState
                            val shifted = state + 39
                            if (shifted != 60) {
                                if (shifted != 155) {
                                    if (shifted != 283) {
                                        if (shifted != 336) {
                                            continue
                                        }
                                        while (true) {
                                            decodeState = (decodeState * 90 + state) % 10
                                        }
                                    }
                                    while (true) {
                                        decodeState = decodeState shr 28
                                    }
                                }
                                decodeState = ((state xor 0x489) + state) xor 0x442
                            }
                            decodeState += state
                            break
                        }
                    }
                }
            }
            // result starts as zero chars, so adding to result[index].code just stores the input
            // char xor the table entry. An input longer than 32767 chars would index past the end
            // of the table.
            val result = CharArray(s.length)
            val chars = s.toCharArray()
            while (index < s.length) {
                result[index] = (result[index].code + (chars[index].code xor decodeTable!![index].code)).toChar()
                index++
            }
            return String(result)
        }

        // With reload true it first calls itself with false and then assigns again, so each label
        // is decoded twice; with false each is decoded once.
        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            prefixMessage = decode("")
            suffixMessage = decode("")
            startDateLabel = decode("")
            countLabel = decode("")
        }
    }
}
