/*
 * Encrypts, decrypts, signs and verifies with an encryption key and a signing key, each held in a
 * DataBlock. The cipher work goes to a retrying crypto wrapper, together with an Envelope that the
 * wrapper made for these keys. A context is built either from a key-exchange request and response,
 * or restored from a JSON object. toMslObject writes the four values under the same names that the
 * restore constructor reads. Failures in each operation are wrapped in a context exception, and
 * decrypt and verify pass checked exceptions out through sneakyThrow.
 */
package app.error;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.WidevineContextException;
import com.netflix.msl.client.error.DecryptFailedException;
import com.netflix.msl.client.error.EncryptFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;
import com.netflix.msl.client.error.SignFailedException;
import com.netflix.msl.client.error.VerifyFailedException;

import java.util.Objects;
import java.util.Random;

import app.auth.ClientContext;
import app.auth2.ObjectConverter;
import app.context.AppContext;
import app.context.RetryingCryptoWrapper;
import app.crypto.CipherPayload;
import app.crypto.CryptoContext;
import app.crypto.SignatureEnvelope;
import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import json.JsonObject2;
import app.keyexchange.KeyExchangeRequest;
import app.keyexchange.KeyExchangeResponse;
import app.session.AuthSession;

public final class SymmetricCryptoContext extends CryptoContext {
    static String keyMissingError;
    static String keyIdName;
    static String decryptKeyError;
    /**
     * Wrapper that performs every cipher call; the restore constructor may choose it by key id.
     */
    public final transient RetryingCryptoWrapper cipherEngine;
    static String nullProviderError;
    /**
     * Supplies the Random that encrypt uses for each fresh IV.
     */
    public final AuthSession cryptoProvider;
    static String suffixLabel;
    static String secondSeparator;
    public final DataBlock signingKey;
    static String encryptionKeyName;
    /**
     * Key handle made or restored by the wrapper, and passed to every encrypt, decrypt, sign and
     * verify call.
     */
    public final transient Envelope envelope;
    static String encryptedKeyName;
    static String encryptErrorMessage;
    static String signingKeyName;
    static String firstSeparator;
    public final DataBlock encryptionKey;
    static String keyIdLabel;
    static String thirdSeparator;
    static String decryptErrorMessage;
    static String prefixLabel;
    static String verifyErrorMessage;
    static String signErrorMessage;
    static String signFailedMessage;
    static {
        initStrings(false);
    }

    /**
     * Each call draws a fresh 16-byte IV from the provider's Random. Non-empty input is encrypted
     * with that IV. For example, 32 input bytes go to the wrapper with the IV, while 0 bytes give
     * an empty ciphertext without calling the wrapper. The IV and ciphertext are then encoded as a
     * CipherPayload with an empty key id.
     */
    @Override
    public final byte[] encrypt(byte[] array, MessageContext messageContext, MessageOptions messageOptions) throws MslCryptoException {
        if (encryptionKey == null) {
            throw new MslCryptoException(CryptoError.ENCRYPT_KEY_MISSING, decryptKeyError);
        }
        try {
            Random random = cryptoProvider.getRandom();
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            byte[] encryptedData = array.length == 0 ? new byte[0] : cipherEngine.encryptWithRetry(envelope, encryptionKey, array, iv);
            CipherPayload message = new CipherPayload("", iv, encryptedData);
            return messageContext.encodeMessage(message.toEncodedMessage(messageContext, messageOptions), messageOptions);
        } catch (EncryptFailedException exception) {
            String message = encryptErrorMessage;
            EncryptFailedException ef = (EncryptFailedException) exception;
            // An EncryptFailedException is unwrapped to its cause when it has one, so the new
            // exception points at the underlying error; anything else thrown inside the try,
            // encoding errors included, is wrapped whole.
            Throwable cause = ef.getCause() != null ? ef.getCause() : ef;
            throw new WidevineContextException(message, cause);
        } catch (Throwable throwable) {
            String message = encryptErrorMessage;
            throw new WidevineContextException(message, throwable);
        }
    }

    /**
     * Takes the default wrapper from the application context and wraps both response keys in
     * DataBlocks, which throw on empty keys. The keys must exist before createKey runs, because it
     * receives them together with the request and the key data.
     */
    public SymmetricCryptoContext(ClientContext context, AuthSession cryptoProvider, KeyExchangeRequest request, KeyExchangeResponse response) {
        this.cipherEngine = ((AppContext) context).getCryptoWrapper();
        Objects.toString(this.cipherEngine);
        this.cryptoProvider = cryptoProvider;
        this.encryptionKey = new DataBlock(response.getEncryptionKey());
        this.signingKey = new DataBlock(response.getSigningKey());
        this.envelope = cipherEngine.createKey(request, response.getKeyData(), this.encryptionKey, this.signingKey);
    }

    @Override
    public final byte[] decrypt(byte[] array, MessageContext messageContext) {
        try {
            if (encryptionKey == null) {
                throw new MslCryptoException(CryptoError.DECRYPT_KEY_MISSING, decryptKeyError);
            }
            try {
                EncodedMessage encodedMessage = messageContext.decodeMessage(array);
                CipherPayload payload = new CipherPayload(encodedMessage, CipherPayload.parse(encodedMessage));
                byte[] rawData = payload.ciphertext.length == 0 ? new byte[0] : cipherEngine.decryptWithRetry(envelope, encryptionKey, payload.ciphertext, payload.iv);
                return rawData;
            } catch (DecryptFailedException exception) {
                String message = decryptErrorMessage;
                // The cause is preferred when present so callers see the underlying decrypt error.
                Throwable cause = exception.getCause() != null ? exception.getCause() : exception;
                throw new WidevineContextException(message, cause);
            } catch (Throwable throwable) {
                String message = decryptErrorMessage;
                throw new WidevineContextException(message, throwable);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final byte[] sign(byte[] data, MessageContext messageContext, MessageOptions messageOptions) throws MslCryptoException {
        if (signingKey == null) {
            throw new MslCryptoException(CryptoError.SIGN_KEY_MISSING, keyMissingError);
        }
        try {
            byte[] signature = cipherEngine.signWithRetry(envelope, signingKey, data);
            // This local hides the envelope field; the field has already been used by the sign
            // call above.
            SignatureEnvelope envelope = new SignatureEnvelope(signature);
            return envelope.encode(messageContext, messageOptions);
        } catch (SignFailedException exception) {
            String message = signFailedMessage;
            Throwable throwable = exception.getCause() != null ? exception.getCause() : exception;
            throw new WidevineContextException(message, throwable);
        } catch (Throwable throwable) {
            String message = signErrorMessage;
            throw new WidevineContextException(message, throwable);
        }
    }

    @Override
    public final boolean verify(byte[] data, byte[] signatureData, MessageContext messageContext) {
        try {
            if (signingKey == null) {
                throw new MslCryptoException(CryptoError.VERIFY_KEY_MISSING, keyMissingError);
            }
            try {
                SignatureEnvelope signatureEnvelope = SignatureEnvelope.parse(signatureData, messageContext);
                return cipherEngine.verifyWithRetry(envelope, signingKey, data, signatureEnvelope.signature);
            } catch (MslEncodingException exception) {
                throw new MslCryptoException(CryptoError.VERIFY_ENCODING_FAILURE, exception);
            } catch (MslCryptoException exception) {
                throw exception;
            } catch (VerifyFailedException exception) {
                String message = verifyErrorMessage;
                VerifyFailedException vf = (VerifyFailedException) exception;
                Throwable throwable = vf.getCause() != null ? vf.getCause() : vf;
                throw new WidevineContextException(message, throwable);
            } catch (Throwable throwable) {
                String message = verifyErrorMessage;
                throw new WidevineContextException(message, throwable);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reassigns every message and label string; with updated true the plain reload runs first and
     * the same assignments then repeat.
     */
    public static void initStrings(boolean updated) {
        if (updated) initStrings(false);
        keyIdName = StringDecoder.decode("");
        suffixLabel = StringDecoder.decode("");
        keyMissingError = StringDecoder.decode("");
        decryptKeyError = StringDecoder.decode("");
        nullProviderError = StringDecoder.decode("");
        prefixLabel = StringDecoder.decode("");
        secondSeparator = StringDecoder.decode("");
        encryptedKeyName = StringDecoder.decode("");
        signFailedMessage = StringDecoder.decode("");
        verifyErrorMessage = StringDecoder.decode("");
        signingKeyName = StringDecoder.decode("");
        keyIdLabel = StringDecoder.decode("");
        encryptionKeyName = StringDecoder.decode("");
        firstSeparator = StringDecoder.decode("");
        signErrorMessage = StringDecoder.decode("");
        thirdSeparator = StringDecoder.decode("");
        encryptErrorMessage = StringDecoder.decode("");
        decryptErrorMessage = StringDecoder.decode("");
    }

    /**
     * Restores a context from JSON. The encryption key is required, while the signing key,
     * encrypted key and key id are read as optional values.
     */
    public SymmetricCryptoContext(ClientContext context, AuthSession cryptoProvider, JsonObject2 object) throws RestoreKeyFailedException {
        String encryptionKey = object.getRequiredString(encryptionKeyName);
        String signingKey = object.getOptionalString(signingKeyName);
        String encryptedKey = object.getOptionalString(encryptedKeyName);
        String keyId = object.getOptionalString(keyIdName);
        // without a key id, or when no wrapper is known for it, the default crypto wrapper is used
        AppContext appContext = (AppContext) context;
        if (ObjectConverter.isBlank(keyId)) {
            this.cipherEngine = appContext.getCryptoWrapper();
            Objects.toString(this.cipherEngine);
        }
        else {
            RetryingCryptoWrapper wrapper = appContext.getCryptoWrapper(keyId);
            Objects.toString(wrapper);
            this.cipherEngine = wrapper == null ? appContext.getCryptoWrapper() : wrapper;
        }
        // The provider is checked after the wrapper is chosen but before any key block is built,
        // because encrypt later needs its Random.
        if (cryptoProvider == null) {
            throw new IllegalStateException(nullProviderError);
        }
        this.cryptoProvider = cryptoProvider;
        this.encryptionKey = new DataBlock(encryptionKey);
        this.signingKey = new DataBlock(signingKey);
        // The stored encrypted-key text becomes a DataBlock that the wrapper restores into the
        // envelope; DataBlock throws first if it judges that text empty.
        this.envelope = cipherEngine.restoreKey(new DataBlock(encryptedKey));
    }
    /**
     * Writes the encryption key, the signing key, the envelope token's text and the wrapper's name
     * under the names the restore constructor reads, so that its output can be passed back there.
     * Each put call takes the value first and the name second.
     */
    public final JsonObject2 toMslObject() {
        JsonObject2 object = new JsonObject2();
        object.put((Object) this.encryptionKey.text, (String) encryptionKeyName);
        object.put((Object) this.signingKey.text, (String) signingKeyName);
        object.put((Object) this.envelope.token.text, (String) encryptedKeyName);
        object.put((Object) this.cipherEngine.getName(), (String) keyIdName);
        return object;
    }
    @Override
    public final String toString() {
        // The key blocks and the envelope print through their own toString methods, each of which
        // adds its own label.
        StringBuilder sb = new StringBuilder(prefixLabel);
        sb.append(encryptionKey).append(firstSeparator).append(signingKey);
        sb.append(secondSeparator).append(cryptoProvider).append(thirdSeparator);
        sb.append(envelope).append(suffixLabel);
        return sb.toString();
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and the original throwable is thrown as it
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
