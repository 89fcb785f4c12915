/*
 * A cold flow that maps entry lists to Achievement lists. collect subscribes to the source flow
 * through a FlowEntryMappingCollector, so nothing runs before collection starts and each
 * collection repeats the upstream work. The companion keeps a shared key table for decode, which
 * XORs each character with the table entry at the same index.
 */
package achievements

import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedAchievementsFlow(
    private val flow: Flow<List<AchievementEntry>>,
    private val repo: AchievementsRepoImpl,
) : Flow<List<Achievement>> {
    override suspend fun collect(collector: FlowCollector<List<Achievement>>) {
        flow.collect(FlowEntryMappingCollector(collector, repo))
    }

    companion object {
        @JvmField
        var keyTable: CharArray? = null

        // Unmasks a stored string by XOR with a lazily built key table
        @JvmStatic
        fun decode(s: String): String {
            var seed = 3
            // The table is built on the first call and reused by every later call.
            if (keyTable == null) {
                keyTable = CharArray(32767)
                for (i in 0 until 32767) {
                    // Each entry depends on the previous seed and the index, and the modulo keeps
                    // it within 0..62.
                    seed = (seed + (seed xor i) + 116) % 63
                    keyTable!![i] = seed.toChar()
                }
            }
            val table = keyTable!!
            val out = CharArray(s.length)
            val chars = s.toCharArray()
            // The input must be no longer than the 32767-entry table. XOR undoes itself, so
            // decoding an output again returns the input.
            for (i in 0 until s.length) {
                out[i] = (chars[i].code xor table[i].code).toChar()
            }
            return String(out)
        }
    }
}
