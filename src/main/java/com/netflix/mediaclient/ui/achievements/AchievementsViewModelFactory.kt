/*
 * Builds AchievementsViewModel with the given repository for ViewModelProvider, since that view
 * model cannot be made without arguments.
 */
package com.netflix.mediaclient.ui.achievements

import achievements.AchievementsRepoImpl
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AchievementsViewModelFactory(private val repo: AchievementsRepoImpl) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts the class itself or any supertype of it; any other class throws with its name.
        if (modelClass.isAssignableFrom(AchievementsViewModel::class.java)) {
            return AchievementsViewModel(repo) as T
        }
        throw IllegalArgumentException(modelClass.name)
    }
}
