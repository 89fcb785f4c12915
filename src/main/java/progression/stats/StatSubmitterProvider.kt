/*
 * Hands out StatSubmitter instances: createSubmitter returns the submitter property when it is
 * non-null and otherwise builds a new StatSubmitterImpl from its arguments. Because the getter
 * shown returns null, every call constructs a fresh submitter.
 */
package progression.stats

import com.netflix.games.progression.stats.db.Stat
import com.netflix.mediaclient.service.user.UserAgent

class StatSubmitterProvider internal constructor() {

    companion object {
        private lateinit var statListNullMessage: String

        private lateinit var checkNotNullMessage: String
        private lateinit var userAgentNullMessage: String
        init {
            initStrings()
        }

        private fun initStrings(constructed: Boolean = false) {
            if (constructed) {
                initStrings(false)
            }
            statListNullMessage = StringDecoder.decode("");
            checkNotNullMessage = StringDecoder.decode("");
            userAgentNullMessage = StringDecoder.decode("")
        }
    }

    /**
     * profileGuid may be null and goes straight to the new submitter.
     */
    fun createSubmitter(userAgent: UserAgent, statList: List<Stat>, profileGuid: String?): StatSubmitter {
        if (submitter != null) {
            return submitter as StatSubmitter
        }
        return StatSubmitterImpl(
                userAgent,
                statList, profileGuid
            )
    }

    /**
     * The getter returns null, so the early return in createSubmitter is not taken.
     */
    val submitter: StatSubmitter?
        get() {
            return null
        }

}
