package app.keys;

import android.media.MediaDrm;
import android.os.Build;

/** Releases the offline keys that the DRM keeps for the session's key sets. */
public final class DrmKeyHandler {
    public final MediaDrm mediaDrm;

    public DrmKeyHandler(MediaDrm mediaDrm) {
        this.mediaDrm = mediaDrm;
    }

    public void releaseKeys(byte[] keySetId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaDrm.removeOfflineLicense(keySetId);
        }
    }
}
