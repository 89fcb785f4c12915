package app.store;

import com.netflix.msl.MslException;

import java.util.HashSet;
import java.util.Set;

import app.crypto.CryptoContext;
import msl.Clip;
import msl.EntityIdentity;
import msl.MslToken;

/** The store of a secure-message session: the device's tokens and their crypto, the users' tokens and the named tokens. */
public interface ClientConnector {
    void deleteEntityData(EntityIdentity identity);

    CryptoContext getEntityAuthData(EntityIdentity identity);

    void putEntityAuthData(EntityIdentity identity, CryptoContext cryptoContext);

    /** The newest of the device's tokens, or null. */
    EntityIdentity getPrimaryEntity();

    Set<MslToken> getTokens(EntityIdentity entity, Clip user);

    Clip getUser(String userId);

    void putUser(String userId, Clip user) throws MslException;

    void removeUserAndSave(Clip user);

    void replaceTokens(HashSet<MslToken> tokens) throws MslException;

    void removeTokensAndSave(String name, EntityIdentity entity, Clip user) throws MslException;

    long nextSequenceNumber(EntityIdentity identity);
}
