package app.keyexchange;

import app.msl.handshake.HandshakeKey;

/**
 * A DRM key exchange response: the DRM's key response and the ids of the encryption and signing
 * keys that it installs.
 */
public final class KeyExchangeResponse extends KeyResponse {
    private final byte[] keyData;
    private final byte[] encryptionKey;
    private final byte[] signingKey;

    public KeyExchangeResponse(byte[] keyData, byte[] encryptionKey, byte[] signingKey) {
        super(HandshakeKey.STANDARD);
        this.keyData = keyData;
        this.encryptionKey = encryptionKey;
        this.signingKey = signingKey;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public byte[] getEncryptionKey() {
        return encryptionKey;
    }

    public byte[] getSigningKey() {
        return signingKey;
    }
}
