package app.msl.session;

import com.netflix.msl.EsnMigrationFailedNoNetworkException;
import com.netflix.msl.MslCryptoException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import app.auth.ClientContext;
import app.auth2.TrustedEntityAuth;
import app.context.AppComponent;
import app.context.AppContext;
import app.error.CryptoContextFactory;
import app.header.ZenvaDexProvider;
import app.msl.entity.CryptoContext;
import app.msl.entity.EntityEncoding;
import app.msl.entity.EntityFactory;
import app.msl.entity.EntityFactoryBase;
import app.msl.handshake.HandshakeKey;
import app.msl.handshake.HandshakeValue;
import app.registry.AuthDataRegistry;

/**
 * The secure-message session of the session agent: the device authenticates with its id, keys are
 * exchanged through the DRM, and the current user is the one that the store holds a session for.
 */
public final class MslSessionHolder extends MslSessionBase {
    public MslSessionHolder(AppComponent component, AppContext context)
            throws EsnMigrationFailedNoNetworkException, MslCryptoException {
        super(component, context);
        AuthDataRegistry.register(() -> entityCache.getCurrentUserSession());
    }

    @Override
    public HashMap<EntityEncoding, EntityFactoryBase> getUserTokens() {
        HashMap<EntityEncoding, EntityFactoryBase> factories = new HashMap<>();
        factories.put(EntityEncoding.IDENTITY,
                new EntityFactory(new TrustedEntityAuth(((AppComponent) sessionContext).getEntityId())));
        return factories;
    }

    @Override
    public HashMap<HandshakeKey, HandshakeValue> getServiceTokens() {
        HashMap<HandshakeKey, HandshakeValue> factories = new HashMap<>();
        factories.put(HandshakeKey.STANDARD, new CryptoContextFactory((ClientContext) platformHost));
        return factories;
    }

    @Override
    public CryptoContext getCryptoContext() {
        return ZenvaDexProvider.create(sessionContext);
    }

    /** The URL of a request: the base URL, followed by the path when the request data is one. */
    @Override
    public URL buildUrl(Object requestData, String baseUrl) {
        String url = requestData instanceof String ? baseUrl + requestData : baseUrl;
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(url, e);
        }
    }
}
