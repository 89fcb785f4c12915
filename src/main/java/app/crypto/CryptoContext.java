/*
 * Declares the crypto steps that secure-message parts go through: encrypt, decrypt, sign and
 * verify. Defaults implements them by passing data through unchanged.
 */
package app.crypto;

import com.netflix.msl.MslCryptoException;

import app.encoding.MessageContext;
import app.encoding.MessageOptions;

/** Encrypts, decrypts, signs and verifies the parts of secure messages. */
public abstract class CryptoContext {
    public abstract byte[] encrypt(byte[] data, MessageContext context, MessageOptions options) throws MslCryptoException;

    /**
     * Decrypt and verify take only the MessageContext. Encrypt and sign also take MessageOptions.
     */
    public abstract byte[] decrypt(byte[] data, MessageContext context) throws MslCryptoException;

    public abstract byte[] sign(byte[] data, MessageContext context, MessageOptions options) throws MslCryptoException;

    public abstract boolean verify(byte[] data, byte[] signature, MessageContext context) throws MslCryptoException;
}
