/*
 * Turns a service answer into a ResponseResult. The stream is read whole, decoded with the
 * session's MessageContext, and then handled either as an error answer or as a header with an
 * optional payload. A key response in the header stores new master-token crypto before the
 * header's user and service tokens go to the session's store. A payload is decrypted only after
 * its signature verifies.
 */
package app.header;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslException;
import com.netflix.msl.io.MslEncoderException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;

import app.crypto.CryptoContext;
import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.error.CryptoError;
import app.error.ErrorCategory;
import app.keyexchange.KeyExchangeResponse;
import app.keyexchange.KeyRequest;
import app.message.ErrorResponse;
import app.message.ResponseBody2;
import app.message.ResponseResult;
import app.message.ResponseStream;
import app.msl.encoding.MslStructureFactory;
import app.msl.handshake.HandshakeValue;
import app.msl.session.Listener;
import app.store.ClientConnector;
import msl.Clip;
import msl.EntityIdentity;
import msl.MslToken;

/**
 * Reads the service's answer to a secure message: an error answer, or a header and a payload. The
 * key response that answers a key request of the message gives the master token and its crypto, and
 * the tokens that the header hands back (the user's token, named tokens) go to the session's store.
 * The payload is checked and decrypted with the crypto of the store's master token.
 */
public final class RequestCodec {
    static final String HEADER = "header";
    static final String ERROR = "error";
    static final String PAYLOAD = "payload";
    static final String RESPONSE_CODE = "responseCode";
    static final String INTERNAL_CODE = "internalCode";
    static final String MESSAGE = "message";
    static final String DETAIL = "detail";
    static final String USER_ID = "userId";

    /** Reads the answer to a message whose header carried {@code keyRequests}. */
    public ResponseResult readResponse(Listener session, Map<HandshakeValue, KeyRequest> keyRequests, InputStream source)
            throws IOException, MslException {
        // Buffers the whole answer in reads of up to 16384 bytes, and only -1 ends the loop. A
        // read may return fewer bytes, so 40000 bytes could arrive as 16384, 16384 and 7232.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        for (int count; (count = source.read(buffer)) >= 0; ) {
            out.write(buffer, 0, count);
        }
        MessageContext context = session.getMessageContext();
        try {
            EncodedMessage message = context.decodeMessage(out.toByteArray());
            EncodedMessage error = message.optMessage(ERROR);
            if (error != null) {
                // A missing responseCode defaults to PRIMARY's own value and so maps to PRIMARY,
                // as does a code that no category carries. The loop never breaks, so with several
                // matches the last one wins; both codes are narrowed from long by a plain cast.
                int responseCode = (int) error.optLong(RESPONSE_CODE, ErrorCategory.PRIMARY.intValue());
                ErrorCategory category = ErrorCategory.PRIMARY;
                for (ErrorCategory candidate : ErrorCategory.values()) {
                    if (candidate.intValue() == responseCode) {
                        category = candidate;
                    }
                }
                ErrorResponse response = new ErrorResponse(error, category, (int) error.optLong(INTERNAL_CODE, 0L),
                        error.optString(MESSAGE), error.optString(DETAIL));
                return new ResponseResult(new ResponseStream(response, source, null));
            }
            EncodedMessage header = message.optMessage(HEADER);
            // With no header, a message made by the context stands in, so the lookups below still
            // have an object to read.
            if (header == null) {
                header = context.createMessage();
            }
            EncodedMessage keyResponse = header.optMessage(MessageHeaderEncoder.KEY_RESPONSE_DATA);
            // Keys are taken before keepTokens and the payload check, which read the store and
            // session afterwards.
            if (keyResponse != null) {
                takeKeys(session, keyRequests, keyResponse);
            }
            keepTokens(session, header);
            byte[] payload = message.optBytes(PAYLOAD);
            if (payload != null) {
                CryptoContext crypto = session.masterTokenCrypto();
                byte[] signature = message.optBytes(MslStructureFactory.SIGNATURE);
                // Fails the whole read unless there is master-token crypto, a signature and a
                // passing verify.
                if (crypto == null || signature == null || !crypto.verify(payload, signature, context)) {
                    throw new MslCryptoException(CryptoError.PAYLOAD_VERIFICATION_FAILED);
                }
                payload = crypto.decrypt(payload, context);
            }
            return new ResponseResult(new ResponseStream(new ResponseBody2(header), source, payload));
        } catch (MslEncoderException e) {
            throw new IOException(e);
        }
    }

    /** Makes the crypto of the key exchange whose request the response answers, and keeps it under the response's master token. */
    private static void takeKeys(Listener session, Map<HandshakeValue, KeyRequest> keyRequests, EncodedMessage keyResponse)
            throws MslException, MslEncoderException {
        String scheme = keyResponse.getString(KeyRequest.SCHEME);
        // Every request whose scheme name equals the response's scheme, not only the first, gets a
        // context stored under a fresh EntityIdentity made from the response's master token. With
        // no match, nothing is stored.
        for (Map.Entry<HandshakeValue, KeyRequest> exchange : keyRequests.entrySet()) {
            if (exchange.getKey().scheme.name.equals(scheme)) {
                EntityIdentity masterToken = new EntityIdentity(session, keyResponse.getMessage(MessageHeaderEncoder.MASTER_TOKEN));
                session.store.putEntityAuthData(masterToken, exchange.getKey().createContext(session, exchange.getValue(),
                        new KeyExchangeResponse(keyResponse), masterToken));
            }
        }
    }

    private static void keepTokens(Listener session, EncodedMessage header) throws MslException {
        ClientConnector store = session.store;
        if (store == null) {
            return;
        }
        EntityIdentity masterToken = store.getPrimaryEntity();
        EncodedMessage userToken = header.optMessage(MessageHeaderEncoder.USER_ID_TOKEN);
        Clip user = null;
        // The user token is parsed only when there is a primary master token. It is stored only
        // when it has a userId and is bound to that master token.
        if (userToken != null && masterToken != null) {
            user = new Clip(userToken, masterToken, session);
            String userId = userToken.optString(USER_ID);
            if (userId != null && user.isBoundTo(masterToken)) {
                store.putUser(userId, user);
            }
        }
        JSONArray tokens = header.json.optJSONArray(MessageHeaderEncoder.SERVICE_TOKENS);
        // A missing or empty array leaves the store's tokens as they are. Otherwise each
        // JSON-object entry becomes a token tied to the master token and to the user, which may be
        // null, and other entries are skipped. The HashSet drops equal duplicates, and
        // replaceTokens gets the set even if it ends up empty.
        if (tokens != null && tokens.length() > 0) {
            HashSet<MslToken> received = new HashSet<>();
            for (int i = 0; i < tokens.length(); i++) {
                JSONObject token = tokens.optJSONObject(i);
                if (token != null) {
                    received.add(new MslToken(session, new EncodedMessage(token), masterToken, user, null));
                }
            }
            store.replaceTokens(received);
        }
    }
}
