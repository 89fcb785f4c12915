package app.callback;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.msl.session.Listener;
import msl.Clip;
import msl.EntityIdentity;
import payload.MslPayload;

/**
 * The proof of a user while the device's tokens move to its new id: the old session's token, the
 * user's token under it, and the device's new id.
 */
public final class Callback2 extends MslPayload {
    static final String MASTER_TOKEN = "masterToken";
    static final String USER_ID_TOKEN = "userIdToken";
    static final String IDENTITY = "identity";

    public final Listener session;
    public final EntityIdentity masterToken;
    public final Clip userToken;
    public final String entityId;

    public Callback2(Listener session, EntityIdentity masterToken, Clip userToken, String entityId) {
        this.session = session;
        this.masterToken = masterToken;
        this.userToken = userToken;
        this.entityId = entityId;
    }

    @Override
    public String getScheme() {
        return "MIGRATION";
    }

    @Override
    public EncodedMessage encode(MessageContext context) {
        return context.createMessage()
                .put(masterToken == null ? null : masterToken.toMessage(context), MASTER_TOKEN)
                .put(userToken == null ? null : userToken.toMessage(context), USER_ID_TOKEN)
                .put(entityId, IDENTITY);
    }
}
