package app.drm;

import android.media.UnsupportedSchemeException;

import com.netflix.msl.client.error.RestoreKeyFailedException;

import app.activity.ActivityLifecycleTracker;
import app.net.DrmDeviceAuthAgent;
import net.DrmListener;

/** The DRM that {@link DrmManager} started: it checks the license, provisioning the device when needed. */
public final class Defaults extends DrmSessionHandler {
    public Defaults(ActivityLifecycleTracker provider, DrmDeviceAuthAgent drmAgent, ErrorClassifier classifier,
                    DrmListener callbacks) throws UnsupportedSchemeException {
        super(drmAgent, callbacks, classifier, provider);
    }

    /** Checks the license again, provisioning the device if it still needs it. */
    public void retry() {
        acquireLicense(false);
    }

    /** Lets the DRM go. */
    public void release() throws RestoreKeyFailedException {
        drmWrapper.close();
    }
}
