/*
 * Groups what an in-flight stat submission needs: the caller's callback, the stat itself, and its
 * timeout task.
 */
package app.core

import com.netflix.games.Callback
import com.netflix.games.progression.stats.SubmitStatRecordResult
import com.netflix.games.progression.stats.db.Stat
import java.util.TimerTask

data class PendingStatRecord(
    val callback: Callback<SubmitStatRecordResult>,
    val stat: Stat,
    val timerTask: TimerTask,
)
