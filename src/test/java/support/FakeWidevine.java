package support;

import android.media.MediaDrm;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plays the device's Widevine for Robolectric, whose MediaDrm has no native part: the scheme is
 * supported and its properties are set. With {@link #cdm} off, nothing more (sessions don't open, as
 * under plain Robolectric). With it on, a content decryption module in the JVM: a key request names
 * its session; a key response is a JSON object of Base64 key ids and keys, installed in the session
 * that asked and kept under a key set id; the crypto session encrypts, decrypts, signs and verifies
 * with those keys by the algorithms that it was opened with.
 */
@Implements(MediaDrm.class)
public class FakeWidevine {
    public static boolean cdm;
    private static final Map<String, Map<String, byte[]>> sessions = new HashMap<>();
    private static final Map<String, String[]> algorithms = new HashMap<>();
    private static int count;

    /** Forgets every session; the next test starts without a CDM. */
    public static void reset() {
        cdm = false;
        sessions.clear();
        algorithms.clear();
    }

    private static String id(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Implementation
    protected static boolean isCryptoSchemeSupportedNative(byte[] uuid, String mimeType, int securityLevel) {
        return true;
    }

    @Implementation
    protected String getPropertyString(String name) {
        return "fake widevine";
    }

    @Implementation
    protected byte[] getPropertyByteArray(String name) {
        return new byte[] {1};
    }

    @Implementation
    protected byte[] openSessionNative(int securityLevel) {
        if (!cdm) {
            return null;
        }
        byte[] session = ("session-" + ++count).getBytes(StandardCharsets.UTF_8);
        sessions.put(id(session), new HashMap<>());
        return session;
    }

    @Implementation
    protected void closeSessionNative(byte[] session) {
        sessions.remove(id(session));
    }

    @Implementation
    protected MediaDrm.KeyRequest getKeyRequestNative(byte[] session, byte[] initData, String mimeType, int keyType,
                                                      HashMap<String, String> parameters) {
        MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
        ReflectionHelpers.setField(request, "mData", ("key request of " + id(session)).getBytes(StandardCharsets.UTF_8));
        return request;
    }

    @Implementation
    protected byte[] provideKeyResponse(byte[] session, byte[] response) throws JSONException {
        Map<String, byte[]> keys = sessions.get(id(session));
        JSONObject license = new JSONObject(new String(response, StandardCharsets.UTF_8));
        for (Iterator<String> keyIds = license.keys(); keyIds.hasNext(); ) {
            String keyId = keyIds.next();
            keys.put(keyId, Base64.getDecoder().decode(license.getString(keyId)));
        }
        return ("key set of " + id(session)).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static void setCipherAlgorithmNative(MediaDrm drm, byte[] session, String algorithm) {
        algorithms.computeIfAbsent(id(session), key -> new String[2])[0] = algorithm;
    }

    @Implementation
    protected static void setMacAlgorithmNative(MediaDrm drm, byte[] session, String algorithm) {
        algorithms.computeIfAbsent(id(session), key -> new String[2])[1] = algorithm;
    }

    private static byte[] cipher(int mode, byte[] session, byte[] keyId, byte[] input, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(algorithms.get(id(session))[0]);
        cipher.init(mode, new SecretKeySpec(sessions.get(id(session)).get(id(keyId)), "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }

    @Implementation
    protected static byte[] encryptNative(MediaDrm drm, byte[] session, byte[] keyId, byte[] input, byte[] iv)
            throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE, session, keyId, input, iv);
    }

    @Implementation
    protected static byte[] decryptNative(MediaDrm drm, byte[] session, byte[] keyId, byte[] input, byte[] iv)
            throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, session, keyId, input, iv);
    }

    @Implementation
    protected static byte[] signNative(MediaDrm drm, byte[] session, byte[] keyId, byte[] message) throws GeneralSecurityException {
        String algorithm = algorithms.get(id(session))[1];
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(sessions.get(id(session)).get(id(keyId)), algorithm));
        return mac.doFinal(message);
    }

    @Implementation
    protected static boolean verifyNative(MediaDrm drm, byte[] session, byte[] keyId, byte[] message, byte[] signature)
            throws GeneralSecurityException {
        return MessageDigest.isEqual(signNative(drm, session, keyId, message), signature);
    }
}
