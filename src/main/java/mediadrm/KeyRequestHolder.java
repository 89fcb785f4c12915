package mediadrm;

import android.media.MediaDrm;

/** A key request of the DRM: its data and the URL it goes to. */
public final class KeyRequestHolder {
    public final byte[] data;
    public final String url;

    public KeyRequestHolder(MediaDrm.KeyRequest request) {
        this.data = request.getData();
        this.url = request.getDefaultUrl();
    }
}
