package cache;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads a cached file that may start with a known prefix: when the file starts with it, the prefix
 * is skipped and counted, so that only the data is read.
 */
public final class PrefixedInputStream extends FilterInputStream {
    private int prefixLength;

    public PrefixedInputStream(InputStream in, byte[] prefix) throws IOException {
        super(in.markSupported() ? in : new java.io.BufferedInputStream(in));
        if (prefix != null && prefix.length > 0) {
            this.in.mark(prefix.length);
            byte[] head = new byte[prefix.length];
            int read = 0;
            while (read < head.length) {
                int count = this.in.read(head, read, head.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            if (read == prefix.length && Arrays.equals(head, prefix)) {
                prefixLength = prefix.length;
            } else {
                this.in.reset();
            }
        }
    }

    /** How many bytes of prefix the stream skipped. */
    public static int prefixSize(PrefixedInputStream stream) {
        return stream.prefixLength;
    }
}
