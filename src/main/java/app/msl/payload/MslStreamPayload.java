package app.msl.payload;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import msl.Clip;
import msl.EntityIdentity;
import payload.MslPayload;

/** The proof of a user by the tokens the service gave: the device's session token and the user's token. */
public final class MslStreamPayload extends MslPayload {
    static final String MASTER_TOKEN = "masterToken";
    static final String USER_ID_TOKEN = "userIdToken";

    public final EntityIdentity header;
    public final Clip body;

    public MslStreamPayload(EntityIdentity header, Clip body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public String getScheme() {
        return "USER_ID_TOKEN";
    }

    @Override
    public EncodedMessage encode(MessageContext context) {
        return context.createMessage()
                .put(header.toMessage(context), MASTER_TOKEN)
                .put(body.toMessage(context), USER_ID_TOKEN);
    }
}
