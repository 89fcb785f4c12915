package app.msl.codec;

/** The Base64 codec that the session registered, for the parts that read and write Base64 text. */
public final class Codecs {
    public static volatile Object current = new Base64Decoder();

    private Codecs() {
    }

    public static void register(Base64Decoder codec) {
        current = codec;
    }
}
