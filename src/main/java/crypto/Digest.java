package crypto;

/** A message digest fed byte by byte or by ranges. */
public interface Digest {
    void update(byte in);

    void update(byte[] in, int inOff, int len);
}
