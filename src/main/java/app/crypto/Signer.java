package app.crypto;

import com.netflix.msl.MslCryptoException;

/** Signs data; the signature comes back as text. */
public interface Signer {
    String sign(byte[] data) throws MslCryptoException;
}
