/*
 * Reads and accepts entity proofs under the device-identity scheme (EntityKind.IDENTITY).
 * createEntity reads only the entity id from the message into an EntityIdData, turning encoder
 * failures into PARSE_FAILED.
 */
package app.msl.entity;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import app.crypto.Defaults;
import app.encoding.EncodedMessage;
import app.error.CoreErrors;
import app.session.AuthSession;
import msl.EntityIdentity;

/** The entity proofs of the device's identity, for the device whose session token is given. */
public final class IdentityEntityFactory extends EntityFactoryBase {
    public final EntityIdentity account;

    public IdentityEntityFactory(EntityIdentity account) {
        super(EntityKind.IDENTITY);
        this.account = account;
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
        // The proof is not checked against the session or account; every entity gets a new
        // Defaults crypto context.
        return new Defaults();
    }
}
