package app.activity;

/** Told when the first of the app's activities starts and when the last one stops. */
public interface ActivityStateListener {
    void onFirstActivityStarted(ActivityHost host);

    void onLastActivityStopped(ActivityHost host);
}
