/*
 * Wraps a signature in a message object with one field. Encode builds that object and serializes
 * it through the MessageContext, and parse decodes the bytes back into an envelope.
 */
package app.crypto;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import app.error.CoreErrors;

/** A signature as a message object. */
public final class SignatureEnvelope {
    static final String SIGNATURE = "signature";

    public final byte[] signature;

    public SignatureEnvelope(byte[] signature) {
        this.signature = signature;
    }

    public byte[] encode(MessageContext context, MessageOptions options) {
        return context.encodeMessage(context.createMessage().put(signature, SIGNATURE), options);
    }

    /**
     * Any MslEncoderException, whether from decoding the bytes or from reading the signature
     * field, is rethrown as MslEncodingException with PARSE_FAILED, and the original exception is
     * kept as the cause.
     */
    public static SignatureEnvelope parse(byte[] data, MessageContext context) throws MslEncodingException, MslCryptoException {
        try {
            EncodedMessage message = context.decodeMessage(data);
            return new SignatureEnvelope(message.getBytes(SIGNATURE));
        } catch (MslEncoderException e) {
            throw new MslEncodingException(CoreErrors.PARSE_FAILED, e);
        }
    }
}
