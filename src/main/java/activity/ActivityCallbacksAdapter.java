package activity;

import app.activity.ActivityHost;
import app.activity.ActivityStateListener;

/**
 * Turns the app's foreground and background into the provisioning retries' events: when the last
 * activity stops a retry may be scheduled, and when an activity starts the pending retry stops.
 */
public abstract class ActivityCallbacksAdapter implements ActivityStateListener {
    @Override
    public final void onFirstActivityStarted(ActivityHost host) {
        onProvisionFailed(host);
    }

    @Override
    public final void onLastActivityStopped(ActivityHost host) {
        onProvisionSucceeded(host);
    }

    /** The app came to the foreground: a pending retry is dropped. */
    public abstract void onProvisionFailed(ActivityHost host);

    /** The app went to the background: a retry is scheduled. */
    public abstract void onProvisionSucceeded(ActivityHost host);
}
