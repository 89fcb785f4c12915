/*
 * Handles the key-exchange part of a handshake under the standard handshake key. It asks the
 * application's crypto wrapper for a key request, and once a response arrives it builds a
 * SymmetricCryptoContext from the session, that request and that response. Setup and teardown are
 * not supported here: both always throw an internal exception carrying the shared unsupportedError
 * message.
 */
package app.error;

import com.netflix.msl.MslInternalException;

import app.auth.ClientContext;
import app.context.AppContext;
import app.msl.handshake.HandshakeValue;
import app.keyexchange.KeyExchangeRequest;
import app.keyexchange.KeyExchangeResponse;
import app.msl.handshake.HandshakeKey;
import app.keyexchange.KeyRequest;
import app.keyexchange.KeyResponse;
import app.session.AuthSession;
import app.session.KeyInfo;
import msl.EntityIdentity;

public final class CryptoContextFactory extends HandshakeValue {
    static String unsupportedError;
    public final ClientContext context;
    static {
        initStrings(false);
    }

    /** The DRM's key request, made in a DRM session that stays open for the key response. */
    @Override
    public final KeyExchangeRequest createRequest() {
        return ((AppContext) context).getCryptoWrapper().createKeyRequest();
    }

    @Override
    public final SymmetricCryptoContext createContext(AuthSession session, KeyRequest requestData,
                                                  KeyResponse responseData, EntityIdentity remoteIdentity) {
        // The casts assume the caller passes the key-exchange subtypes; any other KeyRequest or
        // KeyResponse raises ClassCastException before the session is touched.
        KeyExchangeRequest request = (KeyExchangeRequest) requestData;
        KeyExchangeResponse response = (KeyExchangeResponse) responseData;
        // The session entry found with a null key info is verified before construction, so if
        // verify throws, no context is created.
        session.lookup((KeyInfo) null).verify();
        return new SymmetricCryptoContext(this.context, session, request, response);
    }

    @Override
    public final void failSetup() {
        String message = unsupportedError;
        throw new MslInternalException(message);
    }

    public static void initStrings(boolean updated) {
        if (updated) initStrings(false);
        unsupportedError = StringDecoder.decode("");
    }
    public CryptoContextFactory(ClientContext context) {
        super(HandshakeKey.STANDARD);
        this.context = context;
    }
    @Override
    public final void failTeardown() {
        String message = unsupportedError;
        throw new MslInternalException(message);
    }

}
