/*
 * Builds a message header as one EncodedMessage made by the configured context, with each part
 * added by put(value, key). encodeHeader takes the crypto context, the token store, the key
 * exchange factories, the random source and the clock from the session. It takes the user id, user
 * authentication and the four sending flags from the MslRequest. Whether a store exists and holds
 * a master token decides between a sequence number and fresh key requests.
 */
package app.header;

import java.util.Map;
import java.util.Set;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import app.keyexchange.KeyRequest;
import app.msl.handshake.HandshakeValue;
import app.msl.message.ConfigSource;
import app.msl.session.Listener;
import app.store.ClientConnector;
import msl.Clip;
import msl.EntityIdentity;
import msl.MslToken;

/**
 * Writes the header of a secure message: the proof of the device, its session token and the
 * user's token when the store has them (without a session token, the key requests of the session's
 * key exchanges), the proof of the user, the message id and the sending options.
 */
public final class MessageHeaderEncoder {
    /**
     * JSON key names under which encodeHeader stores the parts of the header.
     */
    static final String ENTITY_AUTH = "entityAuth";
    static final String SCHEME = "scheme";
    static final String AUTH_DATA = "authData";
    static final String MASTER_TOKEN = "masterToken";
    static final String KEY_REQUEST_DATA = "keyRequestData";
    static final String KEY_RESPONSE_DATA = "keyResponseData";
    static final String USER_ID_TOKEN = "userIdToken";
    static final String USER_AUTH = "userAuth";
    static final String SERVICE_TOKENS = "serviceTokens";
    static final String MESSAGE_ID = "messageId";
    static final String SEQUENCE_NUMBER = "sequenceNumber";
    static final String RENEWABLE = "renewable";
    static final String HANDSHAKE = "handshake";
    static final String NON_REPLAYABLE = "nonReplayable";
    static final String ENCRYPTED = "encrypted";
    static final String TIMESTAMP = "timestamp";

    public final ConfigSource encoder;

    /**
     * The ConfigSource is used as the MessageContext that creates and encodes the header's parts.
     */
    public MessageHeaderEncoder(ConfigSource encoder) {
        this.encoder = encoder;
    }

    /** Writes the header; the key requests that it carries go to {@code keyRequests}. */
    public EncodedMessage encodeHeader(Listener session, MslRequest request, Map<HandshakeValue, KeyRequest> keyRequests) {
        MessageContext context = encoder;
        EncodedMessage header = context.createMessage();
        // Entity authentication is added only when the session has a crypto context; its scheme
        // name and encoded data form a nested message.
        if (session.cryptoContext != null) {
            EncodedMessage entityAuth = context.createMessage()
                    .put(session.cryptoContext.scheme.name, SCHEME)
                    .put(session.cryptoContext.encode(context, MessageOptions.DEFAULT), AUTH_DATA);
            header.put(entityAuth, ENTITY_AUTH);
        }
        ClientConnector store = session.store;
        // With no store, neither a master token nor a user token can be found, and no key requests
        // or service tokens are written.
        EntityIdentity masterToken = store == null ? null : store.getPrimaryEntity();
        // The user token is looked up only when a store exists and the request names a user; the
        // lookup does not depend on finding a master token.
        Clip userToken = store == null || request.userId == null ? null : store.getUser(request.userId);
        // A master token takes precedence: it is written with the store's next sequence number for
        // it, and no key requests are made.
        if (masterToken != null) {
            header.put(masterToken.toMessage(context), MASTER_TOKEN);
            header.put(store.nextSequenceNumber(masterToken), SEQUENCE_NUMBER);
        } else if (store != null) {
            org.json.JSONArray requests = new org.json.JSONArray();
            for (HandshakeValue factory : session.keyExchangeFactories.values()) {
                KeyRequest keyRequest = factory.createRequest();
                // The caller's map is filled as a side effect, keyed by the factory that made each
                // request.
                keyRequests.put(factory, keyRequest);
                requests.put(keyRequest.toMessage(context).json);
            }
            header.put(requests, KEY_REQUEST_DATA);
        }
        if (userToken != null) {
            header.put(userToken.toMessage(context), USER_ID_TOKEN);
        }
        if (request.userAuth != null) {
            EncodedMessage userAuth = context.createMessage()
                    .put(request.userAuth.getScheme(), SCHEME)
                    .put(request.userAuth.encode(context), AUTH_DATA);
            header.put(userAuth, USER_AUTH);
        }
        if (store != null) {
            org.json.JSONArray tokens = new org.json.JSONArray();
            // masterToken and userToken may be null here; an empty set still writes an empty
            // array.
            Set<MslToken> serviceTokens = store.getTokens(masterToken, userToken);
            for (MslToken token : serviceTokens) {
                tokens.put(token.toMessage(context).json);
            }
            header.put(tokens, SERVICE_TOKENS);
        }
        // The mask keeps the low 53 bits, so the id is never negative and is at most
        // 9007199254740991, a value a double holds exactly; for example, a random value of -1
        // gives 9007199254740991.
        long messageId = session.getRandom().nextLong() & 0x1FFFFFFFFFFFFFL;
        // The four flags come straight from the request, and the timestamp is session.getTime()
        // divided by 1000 with the remainder dropped; for example, 1999 gives 1.
        return header.put(messageId, MESSAGE_ID)
                .put(request.renewable, RENEWABLE)
                .put(request.handshake, HANDSHAKE)
                .put(request.nonReplayable, NON_REPLAYABLE)
                .put(request.encrypted, ENCRYPTED)
                .put(session.getTime() / 1000L, TIMESTAMP);
    }
}
