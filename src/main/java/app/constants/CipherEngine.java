/*
 * A caller gives only the data and gets the result back as a byte array in one call. The engine
 * supplies the key and the algorithm settings.
 */
package app.constants;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/** A cipher that seals and opens whole byte arrays with its own key. */
public interface CipherEngine {
    /**
     * Callers must handle the declared checked exceptions for key, algorithm, padding and
     * block-size failures.
     */
    byte[] encrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Declares the same exceptions as encrypt, so one handler can cover both directions.
     */
    byte[] decrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
