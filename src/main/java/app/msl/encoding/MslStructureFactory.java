package app.msl.encoding;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import app.header.MslRequest;
import app.msl.session.Listener;

/** Writes a secure message: its header and the data it carries. */
public final class MslStructureFactory {
    static final String HEADER = "header";
    static final String PAYLOAD = "payload";

    public byte[] createMessage(Listener session, MslRequest request) {
        MessageContext context = session.getMessageContext();
        EncodedMessage message = context.createMessage()
                .put(request.headerEncoder.encodeHeader(session, request), HEADER);
        if (request.data != null) {
            message.put(request.data, PAYLOAD);
        }
        return context.encodeMessage(message, MessageOptions.DEFAULT);
    }
}
