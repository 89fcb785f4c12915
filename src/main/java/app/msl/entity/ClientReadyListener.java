package app.msl.entity;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import app.crypto.Defaults;
import app.crypto3.RsaKeyStore;
import app.encoding.EncodedMessage;
import app.entityauth.StatusConverter;
import app.error.CoreErrors;
import app.session.AuthSession;

/**
 * The entity proofs of the key-store scheme: an entity named by its id, whose keys are in the
 * session's key store and whose use of the scheme the authorizer allows.
 */
public final class ClientReadyListener extends EntityFactoryBase {
    public final RsaKeyStore keyStore;
    public final StatusConverter authorizer;

    public ClientReadyListener(RsaKeyStore keyStore, StatusConverter authorizer) {
        super(EntityEncoding.KEY_STORE);
        this.keyStore = keyStore;
        this.authorizer = authorizer;
    }

    @Override
    public CryptoContext createEntity(AuthSession session, EncodedMessage message) throws MslEncodingException {
        try {
            return new EntityIdData(message.getString(EntityIdData.entityIdKey));
        } catch (MslEncoderException e) {
            throw new MslEncodingException(CoreErrors.PARSE_FAILED, e);
        }
    }

    @Override
    public app.crypto.CryptoContext handleEntity(AuthSession session, CryptoContext data) {
        authorizer.validate(data.getEntityId(), scheme);
        return new Defaults();
    }
}
