package account2

import com.netflix.mediaclient.android.app.Status

/** Hears how the sign-out request that [LogoutManager] sent ended, with the service's message if any. */
interface LogoutRequestListener {
    fun onLogoutRequestDone(message: String?, res: Status)
}
