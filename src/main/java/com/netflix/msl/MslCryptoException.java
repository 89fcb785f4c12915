/*
 * Every constructor passes its arguments straight to MslException. The only difference between
 * them is whether a message part or a cause is attached to the error.
 */
package com.netflix.msl;

import app.error.MslError;

/** An encryption, decryption, signing or verification of a secure message failed. */
public class MslCryptoException extends MslException {
    public MslCryptoException(MslError error) {
        super(error);
    }

    public MslCryptoException(MslError error, String messagePart) {
        super(error, messagePart);
    }

    public MslCryptoException(MslError error, String messagePart, Exception cause) {
        super(error, messagePart, cause);
    }

    public MslCryptoException(MslError error, Throwable cause) {
        super(error, cause);
    }
}
