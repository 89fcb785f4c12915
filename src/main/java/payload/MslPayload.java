package payload;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;

/** What proves the user that a secure message is sent for. */
public abstract class MslPayload {
    /** The kind of proof, as the message names it. */
    public abstract String getScheme();

    /** Writes the proof into a message object. */
    public abstract EncodedMessage encode(MessageContext context);
}
