package account2;

import com.netflix.mediaclient.android.app.Status;

/** Hears the token that a sign-in with a shared token gave, or the status of the failure. */
public interface ResultCallback {
    void onSuccess(String token);

    void onFailure(Status status);
}
