package com.netflix.mediaclient.ui.auth

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import countries.Country
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Leads the player through signing in: the welcome, the login form, the privacy page and the profiles
 * gate, and finishes the sign-in screen once the player is in.
 */
class SdkAuthViewModel(
    private val repository: AuthRepository,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The steps of signing in. */
    enum class AuthFlow {
        WELCOME,
        LOGIN,
        PROFILES_GATE,
        PRIVACY,
    }

    /** What the sign-in screen is to do next. */
    sealed class Event {
        data class NavigateTo(val destination: AuthFlow) : Event()
        data class ShowError(val destination: AuthFlow, val status: Status?) : Event()
        object FinishWithSuccess : Event()
    }

    /** The locale of the app as the login form reads it: the region sets the default calling code. */
    data class AppLocale(val locale: Locale) {
        val regionCode: String?
            get() = locale.country.ifEmpty { null }
    }

    /** Set while a sign-in started from the login form goes on to the profiles gate, so that it does not finish the screen. */
    val finishSuppressed: AtomicBoolean = AtomicBoolean(false)

    val events: MutableLiveData<Event> = MutableLiveData()
    val navigateTo: LiveData<Event>
        get() = events

    private val countryList = MutableLiveData<List<Country>>()
    val countries: LiveData<List<Country>>
        get() = countryList

    private val selectedCountry = MutableLiveData<PhoneCode?>()
    val currentCountryCode: LiveData<PhoneCode?>
        get() = selectedCountry

    private var loggedInWatched = false

    /** Signed in already, the player goes to the profiles gate; otherwise to the welcome. */
    fun checkAuthStatus() {
        if (!loggedInWatched) {
            loggedInWatched = true
            viewModelScope.launch {
                repository.loggedInsStatusFlow().collect(FlowKeyCollector<Boolean>(this@SdkAuthViewModel))
            }
        }
        repository.fetchLoginConfig { _, data ->
            countryList.postValue(data?.countries.orEmpty().map { Country(it.id, null, null) })
        }
        repository.getProfilesList(FetchProfilesListFunction(this))
    }

    /** The screen goes to the step [flow]. */
    fun navigateToFlow(flow: AuthFlow) {
        savedStateHandle[currentFlowKey] = flow
        events.postValue(Event.NavigateTo(flow))
    }

    fun handleResponse(status: Status?, profiles: List<UserProfile>) {
        if (status != null && status.isSuccess && profiles.isNotEmpty()) {
            navigateToFlow(AuthFlow.PROFILES_GATE)
        } else {
            navigateToFlow(AuthFlow.WELCOME)
        }
    }

    fun login(loginParams: LoginParams) {
        finishSuppressed.set(true)
        repository.login(loginParams, LoginFunction(this))
    }

    fun handleLoginResponse(status: Status?) {
        if (status != null && status.isSuccess) {
            repository.refreshProfiles(RefreshProfilesListFunction(this))
        } else {
            finishSuppressed.set(false)
            events.postValue(Event.ShowError(AuthFlow.LOGIN, status))
        }
    }

    fun handleRefreshProfilesResponse(status: Status) {
        if (status.isSuccess) {
            navigateToFlow(AuthFlow.PROFILES_GATE)
        } else {
            finishSuppressed.set(false)
            events.postValue(Event.ShowError(AuthFlow.LOGIN, status))
        }
    }

    fun selectProfile(profileGuid: String?, pin: String) {
        repository.selectProfile(profileGuid, pin, SelectProfileFunction(this))
    }

    fun handleProfileSelectionResponse(status: Status?, userProfile: UserProfile?) {
        if (status != null && status.isSuccess) {
            events.postValue(Event.FinishWithSuccess)
        } else {
            events.postValue(Event.ShowError(AuthFlow.PROFILES_GATE, status))
        }
    }

    /** The calling code that a phone number is signed in with. */
    fun selectCountry(phoneCode: PhoneCode) {
        selectedCountry.value = phoneCode
    }

    fun getCurrentAppLocale(context: Context): AppLocale? {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) null else AppLocale(locales[0])
    }

    companion object {
        private val currentFlowKey: String = RecaptchaManager.decodeString("")
    }
}
