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
 * The token that the service gave the device for its session: its serial number, its sequence
 * number (a renewed token has a higher one), the device id it was issued to and when it expires.
 */
public final class EntityIdentity implements MslEncodable {
    static final String SERIAL_NUMBER = "serialNumber";
    static final String SEQUENCE_NUMBER = "sequenceNumber";
    static final String IDENTITY = "identity";
    static final String EXPIRATION = "expiration";

    public final long serialNumber;
    /** The serial number, as the stores index it. */
    public final long id;
    public final long sequenceNumber;
    public final String identity;
    public final long expiration;

    public EntityIdentity(AuthSession session, EncodedMessage message) throws MslEncodingException {
        try {
            this.serialNumber = message.getLong(SERIAL_NUMBER);
            this.sequenceNumber = message.optLong(SEQUENCE_NUMBER, 0L);
            this.identity = message.optString(IDENTITY);
            this.expiration = message.optLong(EXPIRATION, Long.MAX_VALUE);
        } catch (MslEncoderException e) {
            throw new MslEncodingException(CoreErrors.PARSE_FAILED, String.valueOf(message), e);
        }
        this.id = serialNumber;
    }

    /** Whether this token was issued after the other: it has a higher sequence number. */
    public final boolean isNewerThan(EntityIdentity other) {
        return sequenceNumber > other.sequenceNumber;
    }

    public final boolean isExpired(long now) {
        return expiration <= now;
    }

    public final EncodedMessage toMessage(MessageContext context) {
        return context.createMessage()
                .put(serialNumber, SERIAL_NUMBER)
                .put(sequenceNumber, SEQUENCE_NUMBER)
                .put(identity, IDENTITY)
                .put(expiration, EXPIRATION);
    }

    @Override
    public final byte[] toMslEncoding(MessageContext context, MessageOptions options) {
        return context.encodeMessage(toMessage(context), options);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof EntityIdentity)) {
            return false;
        }
        EntityIdentity that = (EntityIdentity) other;
        return serialNumber == that.serialNumber && sequenceNumber == that.sequenceNumber;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(serialNumber) * 31 + Long.hashCode(sequenceNumber);
    }

    @Override
    public final String toString() {
        return identity + ":" + serialNumber + ":" + sequenceNumber;
    }
}
