/*
 * Lets a ViewModelProvider create the argument-free ProfilesGateViewModel, and refuses any other
 * requested class with an IllegalArgumentException naming it.
 */
package com.netflix.mediaclient.ui.profiles_gate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfilesGateViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ProfilesGateViewModel::class.java)) {
            return ProfilesGateViewModel() as T
        }
        throw IllegalArgumentException(modelClass.name)
    }
}
