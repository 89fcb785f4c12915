/*
 * Shows a non-empty list of achievements as a card in a popup window over a weakly held activity,
 * logs the shown and selected events, and reports the achievement ids in the background through an
 * agent taken from the platform's registry. showNotification sets activityRef and dialog, shows
 * the window and presents the card, then waits for the background report before it clears both
 * fields. onSelected reads activityRef, so a selection opens the achievements screen only while
 * that reference is set and its activity is still alive.
 */
package app.notify

import android.app.Activity
import app.locale.unwrap
import achievement.core.AchievementAction
import achievement.notification.AchievementPopupWindow
import achievement.sync.RequestCountQuery
import agent.AchievementAgent
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.event.discrete.game.mobile.AchievementNotificationSelected
import com.netflix.cl.model.event.discrete.game.mobile.AchievementNotificationShown
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.achievements.AchievementsActivity
import notifier.api.NotificationCallbacks
import notifier.api.NotificationEventSource
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

/**
 * Shows unlocked [Achievement]s in an [AchievementPopupWindow] over the given activity, logs when the notification
 * is shown or selected, and reports the shown achievements in the background.
 */
class AchievementNotifier(presenter: StatusConverter) : NotificationCallbacks {
    /**
     * Stored as a NotificationEventSource, so both lambdas cast it back to StatusConverter to read
     * sourceName.
     */
    val presenter: NotificationEventSource = presenter

    // Nullable: cleared on dismiss.
    var dialog: AchievementPopupWindow? = null
    /**
     * Set at the start of showNotification and cleared at its end, so it bounds when onSelected
     * can launch anything.
     */
    var activityRef: WeakReference<Activity>? = null

    /** Logs the selection and opens the achievements screen for the selected achievements. */
    val onSelected: (List<Achievement>) -> Unit = { achievements ->
        val activity = activityRef?.get()
        if (activity != null) {
            // The same ids are kept as a List for the activity launch and as an array for the
            // logged event.
            val achievementIds = achievements.map { it.id }
            val statusConverter = this.presenter as StatusConverter
            val selectedIds = achievements.map { it.id }.toTypedArray()
            Logger.logEvent(
                AchievementNotificationSelected(
                    AppView.achievementUnlockedNotification,
                    CommandValue.SelectCommand,
                    selectedIds,
                    StatusConverter.convert(achievements),
                    null,
                    statusConverter.sourceName
                )
            )
            AchievementsActivity.startAchievementsActivity(
                activity,
                achievementIds,
                netflixActivitySessionKey = NetflixActivitySessionKeyGenerator.generate(StringDecoder.decode(""))
            )
        }
    }

    /** Logs that the notification was shown. */
    val onShown: (List<Achievement>) -> Unit = { achievements ->
        val statusConverter = this.presenter as StatusConverter
        val shownIds = achievements.map { it.id }.toTypedArray()
        Logger.logEvent(
            AchievementNotificationShown(
                AppView.achievementUnlockedNotification,
                shownIds,
                StatusConverter.convert(achievements),
                null,
                statusConverter.sourceName
            )
        )
    }

    override suspend fun showNotification(
        activityReference: WeakReference<Activity>,
        achievements: List<Achievement>,
        onMultipleAchievements: suspend () -> Unit
    ) {
        // An empty list returns before any state changes, so activityRef and dialog keep their
        // previous values.
        if (achievements.isEmpty()) return
        activityRef = activityReference
        val activity = activityReference.get()
        if (activity != null) {
            // The popup is built on the innermost base context from unwrap, while show is given
            // the activity itself.
            val popupWindow = AchievementPopupWindow(activity.unwrap())
            dialog = popupWindow
            // Report the shown achievements in the background after a short delay so it doesn't block the UI
            val syncJob = CoroutineScope(coroutineContext + Dispatchers.IO).async {
                // The scope combines the caller's context with the IO dispatcher, so the caller's
                // Job is the parent of this async and cancelling the caller cancels the report.
                delay(300L)
                val agentRegistry = NetflixPlatformProvider.netflixPlatform?.agentRegistry
                // A null registry or a missing entry gives null, and the safe cast below ignores
                // an agent that is not an AchievementAgent.
                val agent = if (agentRegistry != null) agentRegistry.agents[agentKey] as Agent? else null
                // Nothing is reported unless the agent provides a config
                val config = (agent as? AchievementAgent)?.jsonMapper
                val achievementIds = achievements.map { it.id }
                if (config != null) {
                    val context = config.context
                    RequestCountQuery(context, config.client, config.repository, config.scope, config.settings)
                        .sync(achievementIds, AchievementAction.Companion.from(context))
                }
            }
            // The order is: show the window, build the card with onSelected as its handler, add
            // it, log it as shown with a copied list, then present it.
            popupWindow.show(activity)
            val cardController = popupWindow.container
            if (achievements.isNotEmpty()) {
                val card = cardController.createNotification(cardController.container.context, achievements, onSelected)
                cardController.container.addView(card)
                onShown(ArrayList(achievements))
                cardController.presentNotification(card)
            }
            // Wait for the background report before dismissing
            syncJob.await()
            // This runs only after the report finishes and only for two or more achievements; a
            // single achievement skips it.
            if (achievements.size > 1) onMultipleAchievements()
        }
        // This also runs when the activity was already collected, so it dismisses whatever dialog
        // the field still held.
        dialog?.dismiss()
        dialog = null
        activityRef = null
    }

    companion object {
        private lateinit var agentKey: String

        init {
            initStrings(false)
        }

        /**
         * With reinit set to true, the method calls itself once with false and then assigns the
         * key again.
         */
        private fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            agentKey = StringDecoder.decode("")
        }
    }
}
