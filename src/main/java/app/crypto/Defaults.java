package app.crypto;

import app.encoding.MessageContext;
import app.encoding.MessageOptions;

/** The crypto of parts that need none: data passes unchanged, signatures are empty and always verify. */
public final class Defaults extends CryptoContext {
    @Override
    public byte[] encrypt(byte[] data, MessageContext context, MessageOptions options) {
        return data;
    }

    @Override
    public byte[] decrypt(byte[] data, MessageContext context) {
        return data;
    }

    @Override
    public byte[] sign(byte[] data, MessageContext context, MessageOptions options) {
        return new byte[0];
    }

    @Override
    public boolean verify(byte[] data, byte[] signature, MessageContext context) {
        return true;
    }
}
