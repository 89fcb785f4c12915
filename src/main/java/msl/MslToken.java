/*
 * Parses a named service token from an encoded message, checks in the constructor whether its
 * bindings match the device and user tokens given, and writes it back under the same four field
 * names. A serial number of -1 means unbound, both when the message omits it and in the checks;
 * the verified result is fixed at construction, while the isBound methods compare against whatever
 * token is passed later.
 */
package msl;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import app.crypto.CryptoContext;
import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import app.encoding.MslEncodable;
import app.error.CoreErrors;
import app.session.AuthSession;

/**
 * A named token of data that the service keeps with the client: unbound, or bound to the device's
 * token and possibly to a user's token (by their serial numbers; -1 when unbound).
 */
public final class MslToken implements MslEncodable {
    /**
     * These names are shared by parsing and toMessage, so changing one changes both directions.
     */
    static final String NAME = "name";
    static final String ENTITY_SERIAL_NUMBER = "entitySerialNumber";
    static final String USER_SERIAL_NUMBER = "userSerialNumber";
    static final String DATA = "data";

    /** The token's name. */
    public final String serialNumber;
    public final long entitySerialNumber;
    public final long userSerialNumber;
    public final byte[] data;
    private final boolean verified;

    /**
     * Parse failures from the message are rethrown as MslEncodingException with PARSE_FAILED and
     * the message's text.
     */
    public MslToken(AuthSession session, EncodedMessage message, EntityIdentity entity, Clip user,
                    CryptoContext cryptoContext) throws MslEncodingException {
        try {
            this.serialNumber = message.getString(NAME);
            this.entitySerialNumber = message.optLong(ENTITY_SERIAL_NUMBER, -1L);
            this.userSerialNumber = message.optLong(USER_SERIAL_NUMBER, -1L);
            this.data = message.optBytes(DATA);
        } catch (MslEncoderException e) {
            throw new MslEncodingException(CoreErrors.PARSE_FAILED, String.valueOf(message), e);
        }
        // The token is verified when the tokens it is bound to are the given ones.
        boolean entityMatches = entitySerialNumber == -1L || (entity != null && entity.serialNumber == entitySerialNumber);
        // Each side passes when the token is unbound there or the given token has the same serial
        // number; a token bound to entity 5 with a null entity is unverified, while an unbound
        // token is verified even with nulls.
        boolean userMatches = userSerialNumber == -1L || (user != null && user.serialNumber == userSerialNumber);
        this.verified = entityMatches && userMatches;
    }

    public final boolean isEntityBound() {
        return entitySerialNumber != -1L;
    }

    public final boolean isUserBound() {
        return userSerialNumber != -1L;
    }

    /**
     * Unlike the verified check, a null entity always gives false here, even for an unbound token;
     * only equal serial numbers count.
     */
    public final boolean isBoundToEntity(EntityIdentity entity) {
        return entity != null && entity.serialNumber == entitySerialNumber;
    }

    public final boolean isBoundToUser(Clip user) {
        return user != null && user.serialNumber == userSerialNumber;
    }

    /** Whether the token carries data. */
    public final boolean isValid() {
        return data != null;
    }

    public final boolean isVerified() {
        return verified;
    }

    public final EncodedMessage toMessage(MessageContext context) {
        return context.createMessage()
                .put(serialNumber, NAME)
                .put(entitySerialNumber, ENTITY_SERIAL_NUMBER)
                .put(userSerialNumber, USER_SERIAL_NUMBER)
                .put(data, DATA);
    }

    @Override
    public final byte[] toMslEncoding(MessageContext context, MessageOptions options) throws MslEncoderException {
        return context.encodeMessage(toMessage(context), options);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof MslToken)) {
            return false;
        }
        MslToken that = (MslToken) other;
        // Equality and hashing use the name and both bindings but not the data, so two tokens
        // differing only in data are equal.
        return serialNumber.equals(that.serialNumber) && entitySerialNumber == that.entitySerialNumber
                && userSerialNumber == that.userSerialNumber;
    }

    @Override
    public final int hashCode() {
        return serialNumber.hashCode() ^ Long.hashCode(entitySerialNumber) ^ Long.hashCode(userSerialNumber);
    }

    @Override
    public final String toString() {
        return serialNumber + ":" + entitySerialNumber + ":" + userSerialNumber;
    }
}
