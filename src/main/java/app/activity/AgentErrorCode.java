package app.activity;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;

/** A status that carries its status code; subclasses say whether it may be retried and its message. */
public abstract class AgentErrorCode implements Status {
    public StatusCode statusCode;

    @Override
    public StatusCode getStatusCode() {
        return this.statusCode;
    }
}
