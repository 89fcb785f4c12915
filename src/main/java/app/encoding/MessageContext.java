package app.encoding;

import com.netflix.msl.io.MslEncoderException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Creates, writes and parses the objects of secure messages (as JSON text in UTF-8). */
public class MessageContext {
    public EncodedMessage createMessage() {
        return new EncodedMessage();
    }

    public byte[] encodeMessage(EncodedMessage message, MessageOptions options) {
        return message.json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public EncodedMessage decodeMessage(byte[] data) throws MslEncoderException {
        try {
            return new EncodedMessage(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new MslEncoderException(String.valueOf(data.length), e);
        }
    }

    /** Parses a stored object; unlike {@link #decodeMessage} it fails unchecked. */
    public EncodedMessage parse(byte[] data) {
        try {
            return decodeMessage(data);
        } catch (MslEncoderException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
