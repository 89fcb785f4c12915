package app.msl.entity;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslEntityAuthException;

import app.encoding.EncodedMessage;
import app.session.AuthSession;

/** Reads and checks the entity proofs of one scheme, and gives the crypto that a proven entity uses. */
public abstract class EntityFactoryBase {
    public final EntityEncoding scheme;

    protected EntityFactoryBase(EntityEncoding scheme) {
        this.scheme = scheme;
    }

    public abstract CryptoContext createEntity(AuthSession session, EncodedMessage message) throws MslEncodingException;

    public abstract app.crypto.CryptoContext handleEntity(AuthSession session, CryptoContext data) throws MslEntityAuthException;
}
