package msl;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import app.encoding.MslEncodable;
import app.error.CoreErrors;
import app.session.AuthSession;

/**
 * The token that the service gave a user of the device: its serial number, the serial number of
 * the device's token that it is bound to, the user it names and when it expires.
 */
public final class Clip implements MslEncodable {
    static final String SERIAL_NUMBER = "serialNumber";
    static final String ENTITY_SERIAL_NUMBER = "entitySerialNumber";
    static final String USER = "user";
    static final String EXPIRATION = "expiration";

    public final long serialNumber;
    /** The serial number, as the stores index it. */
    public final long id;
    public final long entitySerialNumber;
    public final String user;
    public final long expiration;

    public Clip(EncodedMessage message, EntityIdentity entity, AuthSession session) throws MslEncodingException {
        try {
            this.serialNumber = message.getLong(SERIAL_NUMBER);
            this.entitySerialNumber = message.optLong(ENTITY_SERIAL_NUMBER,
                    entity == null ? -1L : entity.serialNumber);
            this.user = message.optString(USER);
            this.expiration = message.optLong(EXPIRATION, Long.MAX_VALUE);
        } catch (MslEncoderException e) {
            throw new MslEncodingException(CoreErrors.PARSE_FAILED, String.valueOf(message), e);
        }
        this.id = serialNumber;
    }

    /** Whether this token was issued under the given device token. */
    public final boolean isBoundTo(EntityIdentity entity) {
        return entity != null && entity.serialNumber == entitySerialNumber;
    }

    public final EncodedMessage toMessage(MessageContext context) {
        return context.createMessage()
                .put(serialNumber, SERIAL_NUMBER)
                .put(entitySerialNumber, ENTITY_SERIAL_NUMBER)
                .put(user, USER)
                .put(expiration, EXPIRATION);
    }

    @Override
    public final byte[] toMslEncoding(MessageContext context, MessageOptions options) {
        return context.encodeMessage(toMessage(context), options);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Clip)) {
            return false;
        }
        Clip that = (Clip) other;
        return serialNumber == that.serialNumber && entitySerialNumber == that.entitySerialNumber;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(serialNumber) * 31 + Long.hashCode(entitySerialNumber);
    }

    @Override
    public final String toString() {
        return user + ":" + serialNumber + ":" + entitySerialNumber;
    }
}
