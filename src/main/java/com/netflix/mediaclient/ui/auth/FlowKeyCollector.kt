package com.netflix.mediaclient.ui.auth

import kotlinx.coroutines.flow.FlowCollector

// Finishes with success when true arrives while the welcome, login or privacy flow is shown.
internal class FlowKeyCollector<T>(private val model: SdkAuthViewModel) : FlowCollector<Boolean> {
    companion object {
        private lateinit var flowKey: String

        // Decodes the string constants; a true flag decodes them once more first.
        @JvmStatic
        fun initKeys(
            isInitial: Boolean
        ) {
            if (isInitial) {
                initKeys(false)
            }
            flowKey = RecaptchaManager.decodeString("")
        }

        init {
            initKeys(false)
        }
    }

    override suspend fun emit(value: Boolean) {
        val flow = (model.savedStateHandle.get(flowKey) as SdkAuthViewModel.AuthFlow?)

        if (!model.finishSuppressed.get() && value) {
            when (flow) {
                SdkAuthViewModel.AuthFlow.WELCOME, SdkAuthViewModel.AuthFlow.LOGIN, SdkAuthViewModel.AuthFlow.PRIVACY -> model.events.postValue(SdkAuthViewModel.Event.FinishWithSuccess)
                else -> {

                }
            }
        }
    }
}
