package app.crypto;

import com.netflix.msl.io.MslEncoderException;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;

/** Encrypted data as a message object: the key's id, the initialization vector and the ciphertext. */
public final class CipherPayload {
    static final String KEY_ID = "keyId";
    static final String IV = "iv";
    static final String CIPHERTEXT = "ciphertext";

    public final String keyId;
    public final byte[] iv;
    public final byte[] ciphertext;

    public CipherPayload(String keyId, byte[] iv, byte[] ciphertext) {
        this.keyId = keyId;
        this.iv = iv;
        this.ciphertext = ciphertext;
    }

    /** Reads the parts of an encrypted object whose key id {@link #parse} gave. */
    public CipherPayload(EncodedMessage message, String keyId) throws MslEncoderException {
        this.keyId = keyId;
        this.iv = message.optBytes(IV);
        this.ciphertext = message.getBytes(CIPHERTEXT);
    }

    /** The key id of an encrypted object. */
    public static String parse(EncodedMessage message) throws MslEncoderException {
        return message.getString(KEY_ID);
    }

    public EncodedMessage toEncodedMessage(MessageContext context, MessageOptions options) {
        return context.createMessage().put(keyId, KEY_ID).put(iv, IV).put(ciphertext, CIPHERTEXT);
    }
}
