/*
 * Loads the achievements from the repository in a coroutine and publishes them as three LiveData
 * lists, all, unlocked and locked, each carrying the current offline flag. fetchAchievements posts
 * Loading, fills all three lists from one sorted result and then posts Loaded. handleNetworkChange
 * changes only the offline flag of the states already held, without loading again. The count comes
 * straight from the repository's flow and does not depend on fetchAchievements.
 */
package com.netflix.mediaclient.ui.achievements

import achievements.AchievementsRepoImpl
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import kotlinx.coroutines.launch

/** Loads the player's achievements for the achievements screen: all of them, the unlocked and the locked ones, and the count. */
class AchievementsViewModel(private val repo: AchievementsRepoImpl) : ViewModel() {

    /** Whether a load is in progress. */
    sealed class Event {
        /**
         * Posted on the main thread before the coroutine starts, so the screen can show progress
         * at once.
         */
        object Loading : Event()
        /**
         * Posted only after all three lists are set, so an observer that sees Loaded can read any
         * of them.
         */
        object Loaded : Event()
    }

    private val events = MutableLiveData<Event>()
    val navigateTo: LiveData<Event>
        get() = events

    /**
     * The repository's flow becomes LiveData, so the count updates whenever the flow emits.
     */
    val achievementCount: LiveData<AchievementCount> = repo.observeAchievementCount().asLiveData()

    /**
     * Each list starts with a default state, so observers have a value before the first load ends.
     */
    private val all = MutableLiveData(AchievementsState())
    private val unlocked = MutableLiveData(AchievementsState())
    private val locked = MutableLiveData(AchievementsState())

    val allAchievements: LiveData<AchievementsState>
        get() = all
    val unlockedAchievements: LiveData<AchievementsState>
        get() = unlocked
    val lockedAchievements: LiveData<AchievementsState>
        get() = locked

    /**
     * The last offline flag: fetchAchievements copies it into every state it builds, and
     * handleNetworkChange compares against it.
     */
    private var offline: Boolean = false

    /** Loads the achievements; the screen shows them sorted, unlocked ones first. */
    fun fetchAchievements() {
        events.value = Event.Loading
        viewModelScope.launch {
            // Both filters below keep this order, so each sublist is in the same relative order as
            // the whole list.
            val achievements: List<Achievement> = repo.getAchievements().sorted()
            all.value = AchievementsState(offline, achievements)
            // The two filters are complementary, so each achievement lands in exactly one sublist:
            // 5 achievements with 2 unlocked give 2 unlocked, 3 locked and 5 in all.
            unlocked.value = AchievementsState(offline, achievements.filter { it.status is AchievementStatus.UnlockedStatus })
            locked.value = AchievementsState(offline, achievements.filter { it.status !is AchievementStatus.UnlockedStatus })
            events.value = Event.Loaded
        }
    }

    /** The lists show whether the device is [offline]. */
    fun handleNetworkChange(offline: Boolean) {
        // An unchanged flag emits nothing, so observers do not re-render.
        if (this.offline == offline) {
            return
        }
        this.offline = offline
        for (state in listOf(all, unlocked, locked)) {
            // copy changes only offline and keeps the list; a null state falls back to a default
            // one.
            state.value = (state.value ?: AchievementsState()).copy(offline = offline)
        }
    }
}
