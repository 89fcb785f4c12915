/*
 * Migrates the stored user's identity through a freshly built MSL session listener and, on
 * success, installs the new store on the session. migrate needs a primary entity, a user id stored
 * in preferences and a cached user for that id; if any is missing it clears the session state and
 * returns. Subclasses supply the crypto context, the key and token factory pair for the entity
 * map, and the call that sends the migration in runMigration. Checked failures of that call
 * surface as EsnMigrationFailedException.
 */
package app.msl.esn;

import msl.Clip;
import msl.EntityIdentity;

import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.util.HashMap;

import app.auth2.PrivilegedEntityAuth;
import app.auth2.StringUtil2;
import app.crypto3.DefaultMslStore;
import app.crypto3.RsaKeyStore;
import app.context.AppComponent;
import app.context.AppContext;
import app.auth.ClientContext;
import app.error.CryptoContextFactory;
import app.msl.entity.ClientReadyListener;
import app.msl.entity.CryptoContext;
import app.msl.entity.EntityEncoding;
import app.msl.entity.EntityFactoryBase;
import app.msl.entity.EntityKind;
import app.msl.entity.IdentityEntityFactory;
import app.msl.entity.KeyExchangeFactory;
import app.msl.session.Listener;
import app.msl.session.MslSessionBase;
import app.msl.session.MslSessionBuilder;

import app.msl.handshake.HandshakeKey;

/**
 * Base task for the ESN migration through an MSL session.
 */
public abstract class EsnMigrationTask {
    /**
     * Supplies every collaborator migrate uses: the caches, contexts, key exchange state and the
     * target for the new store.
     */
    public final MslSessionBase session;
    static String settingKey, nullIdMessage;

    public EsnMigrationTask(MslSessionBase extSession) {
      session = extSession;
    }

    public final void migrate() throws EsnMigrationFailedException, MslCryptoException {
        String userId;
        final EntityIdentity account = session.entityCache.getPrimaryEntity();
        if (account == null) {
            session.clearState();
            return;
        }
        // settingKey is read from Android preferences with a null default, so an absent setting
        // takes the clearState path below.
        userId = PreferenceReader
                .getString(((AppContext) session.platformHost).androidContext, EsnMigrationTask.settingKey, null);
        if (userId == null) {
            session.clearState();
            return;
        }
        final Clip identity = session.entityCache.getUser(userId);
        if (identity == null) {
            session.clearState();
            return;
        }
        // The crypto context is created before the entity id check, so a failure here throws
        // MslCryptoException first.
        CryptoContext cryptoContext = this.createCryptoContext();
        KeyExchangeFactory keyxFactory = new KeyExchangeFactory(session.session, account, cryptoContext);
        DefaultMslStore store = new DefaultMslStore(
                session.appContext, session.platformHost,
                session.keyExchangeState);
        String entityId = ((AppComponent) session.sessionContext).getEntityId();
        RsaKeyStore tokenCache = session.tokenCache;

        HashMap entityFactories = new HashMap<>();
        // An empty or null entity id stops the migration with an IllegalArgumentException, outside
        // the failed-migration handling; clearState is not called and no store is installed.
        if (StringUtil2.isNullOrEmpty(entityId)) {
            throw new IllegalArgumentException(EsnMigrationTask.nullIdMessage);
        }
        entityFactories.put(EntityEncoding.KEY_STORE,
                new ClientReadyListener(tokenCache, new PrivilegedEntityAuth()));
        entityFactories.put(EntityKind.IDENTITY, new IdentityEntityFactory(account));
        // The subclass picks the third key and its factory; a key equal to one already put
        // replaces that entry, since HashMap keeps one value per key.
        entityFactories.put(this.createKeyxFactory(), this.createTokenFactory());
        HashMap keyxFactories = new HashMap<>();
        keyxFactories.put(HandshakeKey.DEFAULT_SCHEME, new CryptoContextFactory((ClientContext) session.platformHost));
        MslSessionBuilder builder = new MslSessionBuilder();
        builder = builder.withKeyxFactory(keyxFactory);
        builder = builder.withStore(store);
        builder = builder.withEntityMap(entityFactories);
        builder = builder.withHandlerMap(keyxFactories);
        // The same keyExchangeState given to the store above is handed to the builder.
        builder = builder.withHandshakeValues(this.session.keyExchangeState);
        Listener listener = builder.withResponseHandler(new StatusConverter(this)).build();
        try {
            // runMigration may throw these checked exceptions without declaring them
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (MslException) null;
            }
            if (false) {
                throw (MslErrorException) null;
            }
            this.runMigration(identity, listener, userId);
        } catch (IOException e) {
            // One retry after an I/O failure
            try {
                // The retry reuses the same identity, listener and user id, and any Throwable from
                // it becomes EsnMigrationFailedException; an unchecked exception from the first
                // attempt propagates unchanged.
                this.runMigration(identity, listener, userId);
            } catch (Throwable retryError) {
                throw new EsnMigrationFailedException();
            }
        } catch (MslException | MslErrorException e) {
            throw new EsnMigrationFailedException();
        }

        // Reached only when runMigration returns normally, on the first try or the retry; the
        // store built above replaces the session's entity cache.
        session.setEntityCache(store);
    }

    public abstract void runMigration(Clip identity, Listener listener, String userId);

    public abstract EntityFactoryBase createTokenFactory();

    public abstract CryptoContext createCryptoContext() throws MslCryptoException;

    public abstract EntityEncoding createKeyxFactory();

    public static void initStrings(boolean reload) {
        if (reload) {
            initStrings(false);
        }

        // Decoded with the subclass's decodeString, which builds its table on first use.
        EsnMigrationTask.settingKey = EsnMigrationTaskImpl.decodeString("");
        EsnMigrationTask.nullIdMessage = EsnMigrationTaskImpl.decodeString("");
    }

    static {
        EsnMigrationTask.initStrings(false);
    }
}
