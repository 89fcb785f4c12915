package cache;

import java.io.IOException;

/** Takes the body of a cached answer. */
public interface BodySink {
    void write(byte[] data, int offset, int length) throws IOException;

    void close() throws IOException;
}
