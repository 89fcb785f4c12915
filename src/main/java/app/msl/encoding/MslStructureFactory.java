package app.msl.encoding;

import com.netflix.msl.MslCryptoException;

import java.util.Map;

import app.crypto.CryptoContext;
import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import app.header.MslRequest;
import app.keyexchange.KeyRequest;
import app.msl.handshake.HandshakeValue;
import app.msl.session.Listener;

/**
 * Writes a secure message: its header and the data it carries, encrypted and signed with the crypto
 * of the session's master token. Before a key exchange there is none, and the message carries no data.
 */
public final class MslStructureFactory {
    static final String HEADER = "header";
    static final String PAYLOAD = "payload";
    public static final String SIGNATURE = "signature";

    /** Writes the message; the key requests that its header carries go to {@code keyRequests}. */
    public byte[] createMessage(Listener session, MslRequest request, Map<HandshakeValue, KeyRequest> keyRequests)
            throws MslCryptoException {
        MessageContext context = session.getMessageContext();
        EncodedMessage message = context.createMessage()
                .put(request.headerEncoder.encodeHeader(session, request, keyRequests), HEADER);
        CryptoContext crypto = session.masterTokenCrypto();
        if (request.data != null && crypto != null) {
            byte[] payload = crypto.encrypt(request.data, context, MessageOptions.DEFAULT);
            message.put(payload, PAYLOAD).put(crypto.sign(payload, context, MessageOptions.DEFAULT), SIGNATURE);
        }
        return context.encodeMessage(message, MessageOptions.DEFAULT);
    }
}
