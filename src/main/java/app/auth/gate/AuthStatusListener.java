package app.auth.gate;

import app.errors.AuthResult;
import com.netflix.mediaclient.android.app.Status;

/** Hears how a check of the player's access ended: the failed status of the request, or its result. */
public interface AuthStatusListener {
    void onStatus(Status status);

    void onResult(AuthResult result);
}
