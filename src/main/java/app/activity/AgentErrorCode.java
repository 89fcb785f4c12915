package app.activity;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;

/**
 * A status that carries its status code; subclasses say whether it may be retried and its message.
 * Two statuses are equal when their codes are, as the screens compare a mapped status with the
 * registry's constants.
 */
public abstract class AgentErrorCode implements Status {
    public StatusCode statusCode;

    @Override
    public StatusCode getStatusCode() {
        return this.statusCode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AgentErrorCode && ((AgentErrorCode) other).statusCode == this.statusCode;
    }

    @Override
    public int hashCode() {
        return this.statusCode == null ? 0 : this.statusCode.hashCode();
    }
}
