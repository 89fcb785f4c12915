package account2

import account.AccountData
import com.netflix.mediaclient.android.app.Status

/** Hears the account that a sign-in with email and password opened, or null with the status of the failure. */
interface LoginCallback {
    fun onLoginResult(loginData: AccountData?, status: Status)
}
