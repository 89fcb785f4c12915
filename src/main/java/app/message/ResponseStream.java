package app.message;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** The service's answer to a secure message: its header, the payload it carries and the HTTP stream it came on. */
public final class ResponseStream {
    public final ResponseBody2 body;
    public final InputStream source;
    private final ByteArrayInputStream payload;

    public ResponseStream(ResponseBody2 body, InputStream source, byte[] payload) {
        this.body = body;
        this.source = source;
        this.payload = new ByteArrayInputStream(payload == null ? new byte[0] : payload);
    }

    /** Reads the payload; -1 at its end. */
    public int read(byte[] buffer, int offset, int length) {
        return payload.read(buffer, offset, length);
    }
}
