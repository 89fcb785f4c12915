package app.keys;

import android.media.MediaDrm;

/** Signs and verifies with the keys of an open DRM session. */
public final class CryptoHandle {
    public final MediaDrm.CryptoSession session;

    public CryptoHandle(MediaDrm.CryptoSession session) {
        this.session = session;
    }

    public byte[] sign(byte[] keyId, byte[] message) {
        return session.sign(keyId, message);
    }

    public boolean verify(byte[] keyId, byte[] message, byte[] signature) {
        return session.verify(keyId, message, signature);
    }
}
