package app.encoding;

import com.netflix.msl.io.MslEncoderException;

/** A part of a secure message that can write itself out. */
public interface MslEncodable {
    byte[] toMslEncoding(MessageContext context, MessageOptions options) throws MslEncoderException;
}
