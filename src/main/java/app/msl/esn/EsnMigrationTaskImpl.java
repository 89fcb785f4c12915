/*
 * Concrete ESN migration: it sends the request through RequestSender and adds a trusted entity
 * auth with its key kind as the extra entity map entry. It also supplies decodeString, which the
 * base class uses for its strings and which XORs its input with a lazily built shared char table.
 */
package app.msl.esn;

import msl.Clip;

import com.netflix.msl.MslCryptoException;

import app.msl.session.Listener;
import app.msl.session.MslSessionBase;

import app.header.ZenvaDexProvider;

import app.msl.entity.CryptoContext;
import app.msl.entity.EntityEncoding;
import app.msl.entity.EntityFactory;
import app.msl.entity.EntityFactoryBase;
import app.msl.entity.EntityKind;

import app.auth2.TrustedEntityAuth;

import app.context.AppComponent;

import app.net2.RequestSender;

import app.callback.Callback2;

public final class EsnMigrationTaskImpl extends EsnMigrationTask {
    public static char[] decodeTable;

    @Override
    public final void runMigration(Clip identity, Listener handler, String userId) {
        // The callback bundles the MSL context, the current primary entity, the user identity and
        // the entity id for the send.
        new RequestSender(session)
                .send(handler, userId, new Callback2(session.session, session.entityCache.getPrimaryEntity(), identity, ((AppComponent) session.sessionContext).getEntityId()));
    }

    @Override
    public final CryptoContext createCryptoContext() throws MslCryptoException {
        return ZenvaDexProvider.create(session.sessionContext);
    }

    @Override
    public final EntityFactoryBase createTokenFactory() {
        // migrate calls this only after it has checked that the entity id is not empty.
        TrustedEntityAuth entityAuth = new TrustedEntityAuth(((AppComponent) session.sessionContext).getEntityId());
        return new EntityFactory(entityAuth);
    }

    public EsnMigrationTaskImpl(MslSessionBase extSession) {
        super(extSession);
    }

    public static String decodeString(String encoded) {
        int key = 3;
        char[] table = EsnMigrationTaskImpl.decodeTable;
        if (table == null) {
            // The table is built once, on the first call, with 0x7FFF (32767) entries from key =
            // (key + (key ^ index) + 67) % 63 starting at 3, so each entry is between 0 and 62;
            // for index 0, (3 + 3 + 67) % 63 = 10, and for index 1, (10 + 11 + 67) % 63 = 25.
            EsnMigrationTaskImpl.decodeTable = new char[0x7FFF];
            int index;
            for (index = 0; index < 0x7FFF; ++index) {
                key = (key + (key ^ index) + 67) % 63;
                EsnMigrationTaskImpl.decodeTable[index] = (char) key;
            }
        }

        char[] decoded = new char[encoded.length()];
        char[] chars = encoded.toCharArray();
        int pos;
        // Character pos is XORed with table entry pos, so input longer than 32767 characters
        // throws ArrayIndexOutOfBoundsException, and applying the same XOR again restores the
        // input.
        for (pos = 0; pos < encoded.length(); ++pos) {
            // decoded starts as zeros, so += stores the XOR result.
            decoded[pos] += (char) (chars[pos] ^ EsnMigrationTaskImpl.decodeTable[pos]);
        }

        return new String(decoded);
    }

    @Override
    public final EntityEncoding createKeyxFactory() {
        // migrate uses this value as the entity map key paired with the factory from
        // createTokenFactory.
        return EntityKind.TRUSTED;
    }
}
