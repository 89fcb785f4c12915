/*
 * Builds IdentityViewModel with a new IdentityRepositoryImpl and rejects any other requested
 * class.
 */
package com.netflix.mediaclient.ui.identity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class IdentityViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(IdentityViewModel::class.java)) {
            // The unchecked cast holds because isAssignableFrom confirmed T accepts an
            // IdentityViewModel.
            return IdentityViewModel(repository = IdentityRepositoryImpl()) as T
        }
        throw IllegalArgumentException(IdentityViewModel.decodeString(""))
    }
}
