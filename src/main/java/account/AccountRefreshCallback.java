package account;

import com.netflix.mediaclient.android.app.Status;

/** Hears the refreshed single sign-on token, or the status of the failure. */
public interface AccountRefreshCallback {
    void onRefreshed(String token);

    void onRefreshFailed(Status status);
}
