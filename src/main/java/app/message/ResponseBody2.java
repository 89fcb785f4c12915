package app.message;

import app.encoding.EncodedMessage;

/** The header of the service's answer to a secure message. */
public class ResponseBody2 {
    public final EncodedMessage header;

    public ResponseBody2(EncodedMessage header) {
        this.header = header;
    }
}
