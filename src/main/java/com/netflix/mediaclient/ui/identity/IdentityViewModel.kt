package com.netflix.mediaclient.ui.identity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.accounts.IdentityStatusResult
import app.session.HandleStatus
import app.session.SuggestedHandleStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.event.session.ValidateInputRejected
import com.netflix.cl.model.event.session.action.ValidateInput
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The state of the handle screen: the profile whose handle is created or changed, the checks of the
 * handle typed, the suggested handles and the tooltip that points at the suggest button.
 */
class IdentityViewModel(repository: IdentityRepository) : ViewModel() {

    /** What the screen hears back from its requests. */
    sealed class Event {
        data class HandleAvailabilityResult(val status: CheckHandleAvailabilityRequest.Result?) : Event()
        data class SetHandleResult(val status: SetHandleRequest.Result?) : Event()
    }

    /** Why a typed handle cannot be saved. */
    enum class HandleCheckError {
        INVALID_CHAR,
        MAX_COUNT_EXCEEDED,
        TOO_SHORT_COUNT,
        NOT_AVAILABLE,
        HIDE_ERROR,
    }

    /** The suggest button: usable, shown but waiting, or not shown. */
    enum class SuggestHandleState {
        ENABLED,
        DISABLED,
        HIDDEN,
    }

    val identityRepository: IdentityRepository = repository

    private val events = MutableLiveData<Event>()
    val uiEvents: LiveData<Event>
        get() = events

    private val currentProfile = MutableLiveData<UserProfile?>()
    val profile: LiveData<UserProfile?>
        get() = currentProfile

    private val suggested = MutableLiveData<String>()
    val suggestedHandle: LiveData<String>
        get() = suggested

    val mutableSuggestHandleState = MutableLiveData(SuggestHandleState.HIDDEN)
    val suggestHandleState: LiveData<SuggestHandleState>
        get() = mutableSuggestHandleState

    val mutableIsSuggestHandleTooltipVisible = MutableLiveData(false)
    val showSuggestHandleTooltip: LiveData<Boolean>
        get() = mutableIsSuggestHandleTooltipVisible

    /** How long the suggest button is shown before its tooltip points at it. */
    val suggestHandleTooltipDelay: Duration = 1.seconds

    /** The handle typed when the screen's state was last saved. */
    var editTextFieldText: String? = null
        private set

    private var suggestHandleJob: Job? = null
    private var availabilityJob: Job? = null
    private var validateInputSession: ValidateInput? = null
    private var validateInputSessionId: Long? = null

    /** The bounds and pattern of a handle, as the profile's handle configuration gives them. */
    val minLength: Int
        get() = currentProfile.value?.handleConfiguration?.minLength ?: DEFAULT_MIN_LENGTH
    val maxLength: Int
        get() = currentProfile.value?.handleConfiguration?.maxLength ?: DEFAULT_MAX_LENGTH
    val regex: Regex
        get() = currentProfile.value?.handleConfiguration?.pattern?.let { Regex(it) } ?: ANY_HANDLE

    fun fetchProfilesList() {
        identityRepository.getProfilesList(IdentityViewModelFetchProfilesList(this))
    }

    fun handleResponse(status: Status?, profiles: List<UserProfile>, profile: UserProfile?) {
        currentProfile.postValue(profile)
    }

    fun updateEditTextFieldForStateRestore(text: String) {
        editTextFieldText = text
    }

    fun cancelSuggestHandleJob() {
        suggestHandleJob?.cancel()
        suggestHandleJob = null
    }

    fun cancelHandleAvailabilityCheck() {
        availabilityJob?.cancel()
        availabilityJob = null
        if (validateInputSession != null) {
            validateInputSession = null
            Logger.endSession(validateInputSessionId)
        }
    }

    /** Starts the logging session of the check of the typed handle. */
    fun startValidateInputCLSession() {
        val session = ValidateInput(AppView.createPublicHandle, null, null, null, null)
        validateInputSession = session
        validateInputSessionId = Logger.startSession(session)
    }

    /** Ends the logging session of the check, as rejected unless the handle checked out. */
    fun endValidateInputCLSession(result: CheckHandleAvailabilityRequest.Result) {
        val session = validateInputSession ?: return
        validateInputSession = null
        if (result.status == HandleStatus.SUCCESS) {
            Logger.endSession(validateInputSessionId)
        } else {
            Logger.endSession(session, ValidateInputRejected(session, result.alert?.text ?: result.status.name))
        }
    }

    /** Alert fields that carry only an error code, for the logging of a check rejected on the device. */
    fun createAlertFieldsWithErrorCodeForCL(errorCode: String): AlertFields {
        return AlertFields(null, null, errorCode, null, null)
    }

    fun checkHandleAvailability(handle: String) {
        cancelHandleAvailabilityCheck()
        availabilityJob = viewModelScope.launch {
            startValidateInputCLSession()
            val result = identityRepository.checkHandleAvailability(handle)
            endValidateInputCLSession(result)
            events.value = Event.HandleAvailabilityResult(result)
        }
    }

    fun setHandle(handle: String, isHandleCreation: Boolean) {
        viewModelScope.launch {
            events.value = Event.SetHandleResult(identityRepository.setHandle(handle))
        }
    }

    /**
     * Puts a suggested handle in the field: a fresh one when the player asked for it, otherwise the one
     * fetched ahead of time. The suggest button waits while the suggestion is fetched.
     */
    fun suggestHandle(userInitiated: Boolean, isHandleCreation: Boolean) {
        cancelSuggestHandleJob()
        mutableSuggestHandleState.value = SuggestHandleState.DISABLED
        suggestHandleJob = viewModelScope.launch {
            val result: IdentityStatusResult = if (userInitiated) {
                identityRepository.fetchSuggestedHandle()
            } else {
                identityRepository.usePrefetchedSuggestedHandle()
            }
            val handle = result.handle
            if (result.status == SuggestedHandleStatus.SUCCESS && handle != null) {
                suggested.value = handle
            }
            enableSuggestHandleAfterDelay(userInitiated, result, this@IdentityViewModel)
        }
    }

    /** The suggest button of a profile that has a handle becomes usable after a short wait. */
    fun enableSuggestHandle() {
        cancelSuggestHandleJob()
        mutableSuggestHandleState.value = SuggestHandleState.DISABLED
        suggestHandleJob = viewModelScope.launch {
            enableSuggestHandleAfterThreeSeconds(this@IdentityViewModel)
        }
    }

    /** Points the tooltip at the suggest button, once for each profile. */
    fun showSuggestHandleTooltipIfNeeded() {
        if (identityRepository.shouldShowSuggestHandleTooltip()) {
            viewModelScope.launch {
                showSuggestHandleTooltipAfterDelay(this@IdentityViewModel)
            }
        }
    }

    fun suggestHandleTooltipShown() {
        mutableIsSuggestHandleTooltipVisible.value = false
    }

    companion object {
        private const val DEFAULT_MIN_LENGTH = 1
        private const val DEFAULT_MAX_LENGTH = 16
        private val ANY_HANDLE = Regex(".+")

        @JvmStatic
        fun decodeString(s: String): String = s
    }
}
