/*
 * Builds the auth view model for a saved-state-aware owner. The base factory supplies the
 * SavedStateHandle, and create pairs it with a new SdkAuthRepository. If SdkAuthViewModel cannot
 * be assigned to the requested class, create throws IllegalArgumentException with
 * invalidModelMessage.
 */
package com.netflix.mediaclient.ui.auth

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SdkAuthViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    companion object {
        private lateinit var modelClassParamName: String
        private lateinit var keyParamName: String
        private lateinit var invalidModelMessage: String
        private lateinit var handleParamName: String
        private lateinit var ownerParamName: String

        // Decodes the string constants; a true flag decodes them once more first.
        @JvmStatic
        fun initKeys(isInitial: Boolean) {
            if (isInitial) {
                initKeys(false)
            }
            handleParamName = RecaptchaManager.decodeString("")
            invalidModelMessage = RecaptchaManager.decodeString("")
            modelClassParamName = RecaptchaManager.decodeString("")
            keyParamName = RecaptchaManager.decodeString("")
            ownerParamName = RecaptchaManager.decodeString("")
        }

        /**
         * Runs when the class is first initialized, before any create call can read
         * invalidModelMessage in its throw.
         */
        init {
            initKeys(false)
        }
    }

    public override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Passes when modelClass is SdkAuthViewModel or any supertype of it, such as ViewModel
        // itself, so each such request gets a fresh SdkAuthViewModel.
        if (modelClass.isAssignableFrom(SdkAuthViewModel::class.java)) {
            return SdkAuthViewModel(SdkAuthRepository(), handle) as T
        }
        throw IllegalArgumentException(invalidModelMessage)
    }

}
