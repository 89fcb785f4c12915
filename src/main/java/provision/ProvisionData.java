package provision;

import android.media.MediaDrm;

/** A provisioning request of the DRM: where to post it and what to post. */
public final class ProvisionData {
    private final String url;
    private final byte[] data;

    public ProvisionData(String url, byte[] data) {
        this.url = url;
        this.data = data;
    }

    public ProvisionData(MediaDrm.ProvisionRequest request) {
        this(request.getDefaultUrl(), request.getData());
    }

    public String getUrl() {
        return url;
    }

    public byte[] getData() {
        return data;
    }
}
