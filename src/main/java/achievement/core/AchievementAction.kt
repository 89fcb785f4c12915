package achievement.core

import achievements.log.AchievementLogger
import achievements.log.AchievementReporter
import achievements.model.AchievementId
import android.content.Context
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.mediaclient.util.NetworkUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The client's side of the achievement actions (unlocks and reads): when they happen, whether the
 * service can be reached, and the times that the service reports back.
 */
class AchievementAction(private val context: Context) {

    /** The time of an action taken now. */
    fun now(): Long = System.currentTimeMillis()

    /** Whether the device has a network connection to reach the service. */
    fun isOnline(): Boolean = NetworkUtils.isConnected(context)

    companion object {
        private const val TIME_PATTERN: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        private fun timeFormat(): SimpleDateFormat =
            SimpleDateFormat(TIME_PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

        @JvmStatic
        fun from(context: Context): AchievementAction = AchievementAction(context.applicationContext)

        @JvmStatic
        fun fromContext(context: Context): AchievementAction = from(context)

        /** The achievements are not fetched again while the device is offline. */
        @JvmStatic
        fun shouldSkipRefresh(context: Context): Boolean = !from(context).isOnline()

        /** The time of an action taken now, as the service takes it. */
        @JvmStatic
        fun currentUser(): String = timeFormat().format(Date())

        /**
         * The time that the service reports for the action on the achievement [atomId], or null
         * (with the error logged) when it can't be read.
         */
        @JvmStatic
        fun resolve(
            actionName: String,
            typeName: AchievementActionType,
            atomId: String,
            errorReporter: AchievementReporter,
        ): Long? =
            try {
                timeFormat().parse(actionName)?.time
            } catch (e: ParseException) {
                (errorReporter as AchievementLogger).logAchievementError(AchievementId.ERROR, typeName, atomId, e)
                null
            }

        @JvmStatic
        fun toZonedDateTime(millis: Long): Date = Date(millis)
    }
}
