/*
 * Wraps one MediaDrm for a DRM scheme UUID. prepare() creates it lazily, and close() releases it
 * and clears the reference. Every other method uses mediaDrm directly, so each needs prepare() to
 * have been called first.
 */
package app.mediadrm;

import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;

import java.util.HashMap;
import java.util.UUID;

import provision.ProvisionData;

/** The device's DRM for one scheme: its MediaDrm, created by {@link #prepare()}. */
public class Artwork2 {
    public final UUID scheme;
    public MediaDrm mediaDrm;

    public Artwork2(UUID scheme) {
        this.scheme = scheme;
    }

    public void prepare() throws UnsupportedSchemeException {
        if (mediaDrm == null) {
            mediaDrm = new MediaDrm(scheme);
        }
    }

    public ProvisionData getProvisionRequest() {
        return new ProvisionData(mediaDrm.getProvisionRequest());
    }

    public MediaDrm.KeyRequest getKeyRequest(byte[] session, byte[] initData, HashMap<String, String> parameters)
            throws NotProvisionedException {
        // Asks for an offline key of MIME type video/mp4; an unprovisioned device gets
        // NotProvisionedException.
        return mediaDrm.getKeyRequest(session, initData, "video/mp4", MediaDrm.KEY_TYPE_OFFLINE, parameters);
    }

    public void closeSession(byte[] session) {
        mediaDrm.closeSession(session);
    }

    @SuppressWarnings("deprecation")
    public void close() {
        if (mediaDrm != null) {
            mediaDrm.release();
            // Clearing the field makes a second close do nothing and lets prepare create a fresh
            // MediaDrm.
            mediaDrm = null;
        }
    }
}
