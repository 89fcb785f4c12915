/*
 * Encrypts and decrypts byte arrays with a GCM-mode cipher whose 16-byte key is derived once, at
 * construction, from the session's unique id. The constructor calls initKey, which runs deriveKey
 * and stores the result in secretKey. deriveKey performs an HKDF extract-and-expand with a
 * KdfGenerator that holds an HMAC-SHA1 engine. encrypt and decrypt only read that key. encrypt
 * puts a fresh random 12-byte nonce in front of each ciphertext, and decrypt expects exactly that
 * layout. Output of encrypt therefore goes back through decrypt on any instance built from the
 * same session id.
 */
package app.constants;

import app.zenvadex.crypto.HmacEngine;
import app.crypto2.ByteChunk;
import app.session2.AbstractSession;
import app.session2.SessionInfo;

import digest.BlockDigest;
import digest.Sha1Digest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kdf.KdfGenerator;

import org.bouncycastle.crypto.DataLengthException;

import util.ByteArrays;

/**
 * Implements CipherEngine. The single instance field, secretKey, is set only through the
 * constructor and never reassigned, so one instance can serve any number of encrypt and decrypt
 * calls.
 */
public final class AesGcmCipher implements CipherEngine {
    /**
     * Its bytes become the HKDF info input when initKey derives the key.
     */
    private static String associatedData = "";
    private static final int ivLengthBytes = 16;
    private static final int keyLengthBytes = 16;
    private static final int nonceLength = 12;
    /**
     * Passed as the HKDF salt in initKey. Because it has no bytes, deriveKey handles it the same
     * way as a missing salt.
     */
    private static byte[] salt = new byte[]{};
    private static final int tagLengthBits = 128;
    public static int flowState = 9550;
    public static int flowMask = 3612;
    private SecretKey secretKey;

    // HKDF with HMAC-SHA1: extract with the salt, then expand the info to the requested length.
    private static byte[] deriveKey(byte[] keyMaterial, byte[] saltBytes, byte[] info, int length) {
        // A fresh generator is made on each call, so the HMAC state and the expand position are
        // never shared between two derivations. Its blockSize is 20, the SHA-1 output length.
        KdfGenerator generator = new KdfGenerator(new Sha1Digest());
        // Key material is the only required argument. A null salt or null info is replaced further
        // down.
        if (keyMaterial == null) {
            String message = StringDecoder.decodeString("");
            throw new IllegalArgumentException(message);
        }
        byte[] keyCopy = ByteArrays.copy(keyMaterial);
        byte[] saltCopy;
        // A non-empty salt is kept. A null salt and a zero-length salt both end with saltCopy set
        // to null, so the extract step treats them alike.
        if (saltBytes != null) {
            if (saltBytes.length != 0) {
                saltCopy = ByteArrays.copy(saltBytes);
            } else {
                if ((flowState ^ 0x254e) != 0) {
                    while (true) {
                        int state = flowState;
                        int stateKey = state + 26;
                        if (flowMask <= 3611) {
                            while (true) {
                                int mask = flowMask;
                                int maskKey = mask + 299;
                                if (maskKey != 8) {
                                    if (maskKey == 26) {
                                        flowMask = (flowMask ^ 0x10b0) >> 106;
                                        break;
                                    }
                                    if (maskKey == 178) {
                                        flowMask = mask + mask;
                                        flowMask = (flowMask ^ 0x10b0) >> 106;
                                        break;
                                    }
                                    if (maskKey != 326) {
                                        continue;
                                    }
                                    flowMask = mask + mask + mask;
                                }
                                flowMask = flowMask % 47 ^ 0xd39;
                            }
                        }
                        if (stateKey != 86) {
                            if (stateKey == 254) {
                                flowState %= 18;
                                break;
                            }
                            if (stateKey == 420) {
                                while (true) {
                                    flowState = flowState ^ 0xf8f ^ 0xdaf;
                                    if ((flowMask ^ 0xe1c) != 0) {
                                        while (true) {
                                            int mask = flowMask;
                                            int maskKey = mask + 273;
                                            int next;
                                            if (maskKey != 26) {
                                                if (maskKey != 78) {
                                                    if (maskKey != 180) {
                                                        continue;
                                                    }
                                                    break;
                                                }
                                                next = mask + mask;
                                            } else {
                                                next = mask ^ 0xb15;
                                            }
                                            flowMask = next;
                                            break;
                                        }
                                        flowMask ^= 0x805;
                                    }
                                }
                            }
                            if (stateKey != 514) {
                                continue;
                            }
                        } else {
                            flowState *= 23;
                            if (flowMask <= 3611) {
                                int mask;
                                while (true) {
                                    mask = flowMask;
                                    int maskKey = mask + 286;
                                    if (maskKey == 59) {
                                        break;
                                    }
                                    if (maskKey != 152) {
                                        continue;
                                    }
                                    flowMask = mask >> 91 ^ 0x1123;
                                }
                                flowMask = mask % 77 * 105;
                            }
                        }
                        while (true) {
                            flowState = flowState % 46 + state;
                            if (flowMask <= 3611) {
                                int mask;
                                while (true) {
                                    mask = flowMask;
                                    int maskKey = mask + 247;
                                    if (maskKey == 1) {
                                        break;
                                    }
                                    if (maskKey != 161) {
                                        continue;
                                    }
                                    flowMask = mask % 84;
                                }
                                flowMask = mask + mask >> 49;
                            }
                            flowState *= 23;
                            if (flowMask <= 3611) {
                                int mask;
                                while (true) {
                                    mask = flowMask;
                                    int maskKey = mask + 286;
                                    if (maskKey == 59) {
                                        break;
                                    }
                                    if (maskKey != 152) {
                                        continue;
                                    }
                                    flowMask = mask >> 91 ^ 0x1123;
                                }
                                flowMask = mask % 77 * 105;
                            }
                        }
                    }
                }
                saltCopy = null;
            }
        } else {
            saltCopy = null;
        }
        byte[] infoCopy;
        // Null info is treated as empty info, so each expand block then hashes only the previous
        // block and the counter byte.
        if (info == null) {
            infoCopy = new byte[0];
            if (flowMask <= 3611) {
                while (true) {
                    int mask = flowMask;
                    int maskKey = mask + 91;
                    if (maskKey != 17) {
                        if (maskKey == 188) {
                            flowMask = mask % 100;
                            break;
                        }
                        if (maskKey != 316) {
                            continue;
                        }
                    } else {
                        flowMask = mask + mask ^ 0x128f;
                    }
                    while (true) {
                        flowMask >>= 86;
                    }
                }
            }
        } else {
            infoCopy = ByteArrays.copy(info);
        }
        // expandEngine, extractEngine and keyEngine all refer to generator.engine. It is one HMAC
        // object, first keyed for extract and later rekeyed with the pseudorandom key for expand.
        HmacEngine expandEngine = generator.engine;
        byte[] saltClone = ByteArrays.copy(saltCopy);
        byte[] keyClone = ByteArrays.copy(keyCopy);
        HmacEngine extractEngine;
        ByteChunk saltKey;
        // Extract step: with no salt, the HMAC key is a block of generator.blockSize zero bytes
        // (20 here). Otherwise the salt itself is the key.
        if (saltClone == null) {
            extractEngine = generator.engine;
            int zeroLength = generator.blockSize;
            byte[] zeros = new byte[zeroLength];
            saltKey = new ByteChunk(zeros, zeroLength);
        } else {
            extractEngine = generator.engine;
            if (flowState <= 9549) {
                while (true) {
                    int state = flowState;
                    int stateKey = state + 182;
                    if (stateKey != 41) {
                        if (stateKey != 188) {
                            continue;
                        }
                        flowState = state >> 1;
                        if ((flowMask ^ 0xe1c) != 0) {
                            while (true) {
                                int mask = flowMask;
                                int maskKey = mask + 221;
                                if (maskKey == 40) {
                                    while (true) {
                                        flowMask = (flowMask ^ 0x10cc) % 66 + mask;
                                    }
                                }
                                if (maskKey == 234) {
                                    while (true) {
                                        flowMask ^= 0x13b3;
                                    }
                                }
                                if (maskKey != 273) {
                                    if (maskKey != 444) {
                                        continue;
                                    }
                                    flowMask = mask * 23;
                                    break;
                                }
                                flowMask = (mask % 67 >> 43) % 29;
                            }
                        }
                    }
                    flowState += state;
                    if (flowMask <= 3611) {
                        while (true) {
                            int mask = flowMask;
                            int maskKey = mask + 143;
                            if (maskKey != 42) {
                                if (maskKey != 96) {
                                    if (maskKey != 193) {
                                        if (maskKey != 253) {
                                            continue;
                                        }
                                    } else {
                                        flowMask = mask * 69;
                                    }
                                } else {
                                    flowMask = mask * 78;
                                }
                                flowMask %= 14;
                                break;
                            }
                            flowMask = (mask * 78 ^ 0x1490) * 59;
                        }
                    }
                }
            }
            int saltLength = saltClone.length;
            saltKey = new ByteChunk(saltClone, saltLength);
            if ((flowMask ^ 0xe1c) != 0) {
                while (true) {
                    int mask = flowMask;
                    int maskKey = mask + 208;
                    if (maskKey != 21) {
                        if (maskKey != 131) {
                            if (maskKey != 314) {
                                continue;
                            }
                            flowMask += mask;
                        }
                    } else {
                        flowMask = mask % 51 * 92;
                        flowMask += mask;
                    }
                    flowMask = flowMask + mask + mask >> 12;
                }
            }
        }
        // The engine must be keyed with the salt before the key material is fed in and finished.
        // Reordering init, update and doFinal would change the pseudorandom key.
        extractEngine.init(saltKey);
        HmacEngine keyEngine = generator.engine;
        int keyLength = keyClone.length;
        ((BlockDigest) keyEngine.engine).update(keyClone, 0, keyLength);
        // The pseudorandom key is one digest block long (20 bytes). It becomes the HMAC key for
        // every expand block.
        int prkLength = generator.blockSize;
        byte[] prk = new byte[prkLength];
        generator.engine.doFinal(prk);
        expandEngine.init(new ByteChunk(prk, prkLength));
        // Resets the expand state: info as input, position 0, and a one-block buffer that each
        // emitBlock overwrites with the next block.
        generator.input = ByteArrays.copy(infoCopy);
        generator.position = 0;
        int hashLength = generator.blockSize;
        generator.buffer = new byte[hashLength];
        byte[] output = new byte[length];
        // Expand can produce at most 255 blocks because the counter is a single byte, so 255 * 20
        // = 5100 bytes is the largest length accepted. A longer request throws before any block is
        // computed.
        if (length > hashLength * 255) {
            String message = StringDecoder.decodeString("");
            throw new DataLengthException(message);
        }
        // The condition always holds, so block one is computed before any copying. Position is
        // still 0, which gives counter 1.
        if (0 % hashLength == 0) {
            generator.emitBlock();
        }
        // Copies the head of the first block. For the 16-byte key from initKey, offsetInBlock is
        // 0, copied is min(20, 16) = 16 and remaining is 0, so the loop below never runs.
        int position = generator.position;
        int blockLength = generator.blockSize;
        int offsetInBlock = position % blockLength;
        int copied = Math.min(blockLength - offsetInBlock, length);
        System.arraycopy(generator.buffer, offsetInBlock, output, 0, copied);
        generator.position += copied;
        int remaining = length - copied;
        // Each pass advances position before the next emitBlock, which raises the counter. For
        // length 50, the first copy takes 20 bytes, then blocks with counters 2 and 3 supply 20
        // and 10 bytes, ending at position 50.
        while (remaining > 0) {
            generator.emitBlock();
            int chunkLength = Math.min(generator.blockSize, remaining);
            System.arraycopy(generator.buffer, 0, output, copied, chunkLength);
            generator.position += chunkLength;
            remaining -= chunkLength;
            copied += chunkLength;
        }
        return output;
    }

    /**
     * Each call builds its own Cipher and SecureRandom, so calls share no mutable cipher state.
     * Only secretKey is shared, and it is fixed after construction.
     */
    @Override
    public byte[] encrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(getAlgorithm());
        SecureRandom random = new SecureRandom();
        // A new random 12-byte nonce on every call is what lets one key encrypt many messages,
        // since GCM requires that a nonce never repeat under the same key.
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        // 128 is the authentication tag length in bits, and mode 1 below is Cipher.ENCRYPT_MODE.
        // decrypt must use the same tag length to verify.
        GCMParameterSpec spec = new GCMParameterSpec(128, nonce);
        cipher.init(1, secretKey, spec);
        if ((flowMask ^ 0xe1c) != 0) {
            while (true) {
                int mask = flowMask;
                int maskKey = mask + 13;
                if (maskKey != 91) {
                    if (maskKey != 164) {
                        continue;
                    }
                } else {
                    flowMask = mask % 85;
                }
                flowMask %= 87;
                break;
            }
        }
        // The JCE GCM doFinal appends the 16-byte tag to the ciphertext. For 10 bytes of data,
        // cipherText is 26 bytes and the returned array is 38.
        byte[] cipherText = cipher.doFinal(data);
        // Output layout: 12-byte nonce followed by the ciphertext and tag.
        byte[] result = new byte[cipherText.length + 12];
        System.arraycopy(nonce, 0, result, 0, 12);
        System.arraycopy(cipherText, 0, result, 12, cipherText.length);
        return result;
    }

    /**
     * encrypt and decrypt both take the transformation name from here, so the two sides always ask
     * Cipher for the same algorithm.
     */
    public static String getAlgorithm() {
        return StringDecoder.decodeString("");
    }

    /**
     * The salt and info are the class's static fields, so the same uniqueId always yields the same
     * 16-byte key, matching the 16-byte GCMParameterSpec-free SecretKeySpec used by encrypt and
     * decrypt. getBytes uses the platform default charset, so for non-ASCII ids the key depends on
     * that charset.
     */
    private void initKey(String uniqueId) {
        byte[] keyBytes = deriveKey(uniqueId.getBytes(), salt, associatedData.getBytes(), 16);
        secretKey = new SecretKeySpec(keyBytes, StringDecoder.decodeString(""));
    }

    /**
     * Needs a non-null SessionInfo that is an AbstractSession with a non-null unique id. A null
     * info or a null id throws IllegalArgumentException, and any other SessionInfo type fails the
     * cast with ClassCastException.
     */
    public AesGcmCipher(SessionInfo info) {
        if (info != null) {
            AbstractSession session = (AbstractSession) info;
            if (session.getUniqueId() != null) {
                initKey(session.getUniqueId());
                return;
            }
        }
        throw new IllegalArgumentException(StringDecoder.decodeString(""));
    }

    /**
     * Expects the layout written by encrypt: the first 12 bytes are the nonce, and the rest is
     * ciphertext followed by the tag.
     */
    @Override
    public byte[] decrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(getAlgorithm());
        byte[] nonce = new byte[12];
        // Input shorter than 12 bytes makes cipherLength negative, and the allocation then throws
        // NegativeArraySizeException before any decryption is attempted.
        int cipherLength = data.length - 12;
        byte[] cipherText = new byte[cipherLength];
        System.arraycopy(data, 0, nonce, 0, 12);
        System.arraycopy(data, 12, cipherText, 0, cipherLength);
        GCMParameterSpec spec = new GCMParameterSpec(128, nonce);
        // Mode 2 is Cipher.DECRYPT_MODE. doFinal checks the tag and throws AEADBadTagException, a
        // BadPaddingException, if the bytes were altered, the input is too short for a tag, or the
        // key came from a different session id.
        cipher.init(2, secretKey, spec);
        return cipher.doFinal(cipherText);
    }
}
