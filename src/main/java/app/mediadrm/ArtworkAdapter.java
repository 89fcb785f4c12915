package app.mediadrm;

import java.nio.ByteBuffer;
import java.util.UUID;

import com.netflix.mediaclient.util.AppIdentifiers;

/**
 * The device's DRM on Android 9 and later, where a MediaDrm is closed rather than released;
 * {@link #initData} is the init data of the license check: a scheme box of the scheme without
 * key ids.
 */
public class ArtworkAdapter extends Artwork2 {
    public static final byte[] initData = schemeBox(AppIdentifiers.WIDEVINE_UUID);

    public ArtworkAdapter(UUID scheme) {
        super(scheme);
    }

    @Override
    public void close() {
        if (mediaDrm != null) {
            mediaDrm.close();
            mediaDrm = null;
        }
    }

    private static byte[] schemeBox(UUID scheme) {
        ByteBuffer box = ByteBuffer.allocate(32);
        box.putInt(32);
        box.put(new byte[] {'p', 's', 's', 'h'});
        box.putInt(0);
        box.putLong(scheme.getMostSignificantBits());
        box.putLong(scheme.getLeastSignificantBits());
        box.putInt(0);
        return box.array();
    }
}
