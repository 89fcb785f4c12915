/*
 * Creates a DeviceSession on construction from the app's device id and DRM info. finalizeSession
 * then derives the public identifiers: it sanitizes the descriptor into a token, computes an HMAC
 * over the key bytes with a fixed secret, and composes uniqueId, cacheKey, deviceName and header.
 * It then writes uniqueId and cacheKey to preferences. This class also provides decodeString,
 * which every class in the package uses to produce its string constants.
 */
package app.session2;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.Esn;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.HexUtils;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.mediaclient.util.DeviceInfo;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.drm.WidevineDrmInfo;

public final class SessionManager {
    static String storedKeyName;
    static String packageTag;
    static String logTag;
    static String macAlgorithm;
    static String deviceLogFormat;
    static String descriptorLogFormat;
    static String headerPrefix;
    static String keyLogFormat;
    static String infoMessage;
    static String sessionKeyName;
    static String charsetName;
    static String packageFormat;
    static String errorMessage;
    static String secretString;
    static String modelSuffix;

    static {
        initStrings(false);
    }

    /**
     * Built on the first decodeString call and reused by every later call; nothing here
     * synchronizes its creation.
     */
    public static char[] decodeTable;

    public final Context context;
    public final DeviceSession descriptor;

    public final DeviceSession createDescriptor(int type, WidevineDrmInfo drmInfo) {
        // String.getBytes without an argument uses the platform default charset.
        byte[] deviceId = DeviceInfo.getDeviceId(context.getApplicationContext()).getBytes();
        return new DeviceSession(deviceId, type, drmInfo);
    }

    public SessionManager(Context context, int type, WidevineDrmInfo drmInfo) {
        this.context = context;
        this.descriptor = createDescriptor(type, drmInfo);
    }

    /**
     * Fills the descriptor created in the constructor in place and returns that same object.
     * Calling it again recomputes every field and rewrites both preference entries.
     */
    public final DeviceSession finalizeSession() {
        Context prefs = context;
        DeviceSession desc = descriptor;
        desc.token = AbstractSession.sanitize(desc.descriptor);
        desc.payload = desc.key;
        if (Log.debugEnabled) {
            Log.debug(logTag, new StringBuilder(keyLogFormat).append(HexUtils.toHex(desc.payload)).toString());
            Log.debug(logTag, infoMessage);
        }
        String digest;
        try {
            String secret = secretString;
            // Any failure here, such as an unknown algorithm or charset, falls back to hex of the
            // raw key bytes. A uniqueId is still produced, but it differs from the HMAC-based
            // form.
            Mac mac = Mac.getInstance(macAlgorithm);
            mac.init(new SecretKeySpec(secret.getBytes(charsetName), macAlgorithm));
            byte[] hash = mac.doFinal(desc.payload);
            digest = HexUtils.toHex(hash);
        } catch (Throwable t) {
            Log.error(logTag, errorMessage, t);
            digest = HexUtils.toHex(desc.payload);
        }
        // A hex digest holds only digits and letters, so sanitize only upper-cases it; for
        // example, "3fa9" becomes "3FA9".
        String sanitizedDigest = AbstractSession.sanitize(digest);
        // uniqueId is prefix, then token, then suffix, then '0', then the sanitized digest.
        desc.uniqueId = new StringBuilder().append(AbstractSession.prefix).append(desc.token).append(AbstractSession.suffix).append('0').append(sanitizedDigest).toString();
        Log.debug(logTag, descriptorLogFormat, desc.uniqueId);
        // The constructor takes systemId first, so deviceTag becomes systemId and the sanitized
        // digest becomes deviceId.
        desc.cacheKey = IdentityFormatter.formatIdentity(new SystemIdentity(desc.deviceTag, sanitizedDigest));
        desc.deviceName = AbstractSession.buildDeviceName();
        if (Log.debugEnabled) {
            Log.debug(logTag, new StringBuilder(deviceLogFormat).append(desc.deviceName).append("").toString());
        }
        StringBuilder sb = new StringBuilder(AbstractSession.prefix);
        sb.append(headerPrefix);
        desc.appendTypeLabel(sb);
        if (desc.version == 1) {
            sb.append(modelSuffix);
        }
        desc.header = sb.toString();
        if (desc.header.endsWith("")) {
            int last = desc.header.lastIndexOf("") + 1;
            if (last > 0) {
                desc.header = desc.header.substring(0, last);
            }
        }
        // Reads the earlier value before overwriting it, so storedValue holds the id from a
        // previous run, or null on first use.
        desc.storedValue = PreferenceReader.readString(prefs, storedKeyName, null);
        PreferenceReader.writeString(prefs, storedKeyName, desc.uniqueId);
        Logger.INSTANCE.addContext(new Esn(desc.uniqueId));
        // The value read here is discarded; only the write below has an effect.
        PreferenceReader.readString(prefs, sessionKeyName, null);
        PreferenceReader.writeString(prefs, sessionKeyName, desc.cacheKey);
        Log.debug(packageTag, packageFormat, context.getPackageName(), descriptor.uniqueId);
        return descriptor;
    }

    public static void initStrings(boolean reset) {
        if (reset) {
            initStrings(false);
        }
        macAlgorithm = decodeString("");
        packageTag = decodeString("");
        modelSuffix = decodeString("");
        secretString = decodeString("");
        sessionKeyName = decodeString("");
        headerPrefix = decodeString("");
        errorMessage = decodeString("");
        descriptorLogFormat = decodeString("");
        deviceLogFormat = decodeString("");
        logTag = decodeString("");
        charsetName = decodeString("");
        storedKeyName = decodeString("");
        keyLogFormat = decodeString("");
        infoMessage = decodeString("");
        packageFormat = decodeString("");
    }

    /**
     * Each output character is the input character XORed with the table entry at the same index.
     * Every entry comes from the recurrence below and stays within 0 to 62. Input longer than
     * 32767 characters throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeString(String input) {
        int i;
        if (decodeTable == null) {
            decodeTable = new char[32767];
            i = 0;
            int shift = 3;
            while (i < 32767) {
                shift = ((shift ^ i) + shift + 18) % 63;
                decodeTable[i] = (char) shift;
                i++;
            }
        }
        char[] result = new char[input.length()];
        char[] chars = input.toCharArray();
        i = 0;
        while (i < input.length()) {
            // The result array starts zero-filled, so += has the same effect as assignment.
            result[i] += (char) (chars[i] ^ decodeTable[i]);
            i++;
        }
        return new String(result);
    }
}
