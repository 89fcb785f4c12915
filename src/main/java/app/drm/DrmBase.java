package app.drm;

import app.activity.ActivityLifecycleTracker;
import app.net.DrmDeviceAuthAgent;
import net.DrmListener;

/** The device's DRM as the device-auth agent uses it: who started it, who hears its state, and where its errors go. */
public abstract class DrmBase {
    public final DrmDeviceAuthAgent agent;
    public final DrmListener callback;
    public final ErrorClassifier errorClassifier;
    public final ActivityLifecycleTracker activityHost;

    protected DrmBase(DrmDeviceAuthAgent agent, DrmListener callback, ErrorClassifier errorClassifier,
                      ActivityLifecycleTracker activityHost) {
        this.agent = agent;
        this.callback = callback;
        this.errorClassifier = errorClassifier;
        this.activityHost = activityHost;
    }
}
