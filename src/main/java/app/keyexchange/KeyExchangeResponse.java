package app.keyexchange;

import com.netflix.msl.io.MslEncoderException;

import app.encoding.EncodedMessage;
import app.msl.handshake.HandshakeKey;

/**
 * A DRM key exchange response: the DRM's key response and the ids of the encryption and signing
 * keys that it installs.
 */
public final class KeyExchangeResponse extends KeyResponse {
    static final String KEY_RESPONSE = "keyResponse";
    static final String ENCRYPTION_KEY_ID = "encryptionKeyId";
    static final String HMAC_KEY_ID = "hmacKeyId";

    private final byte[] keyData;
    private final byte[] encryptionKey;
    private final byte[] signingKey;

    /** Reads the key response data of the service's answer. */
    public KeyExchangeResponse(EncodedMessage message) throws MslEncoderException {
        super(HandshakeKey.STANDARD);
        this.keyData = message.getBytes(KEY_RESPONSE);
        this.encryptionKey = message.getBytes(ENCRYPTION_KEY_ID);
        this.signingKey = message.getBytes(HMAC_KEY_ID);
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
