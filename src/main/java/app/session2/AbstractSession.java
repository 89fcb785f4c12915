/*
 * Holds the per-device identity fields that SessionManager.finalizeSession fills in. It also
 * provides two static string helpers used in building them: one builds a length-bounded device
 * name from the build manufacturer and model, and the other upper-cases a string and replaces
 * every character outside A–Z, 0–9, '-' and '=' with '='.
 */
package app.session2;

import android.os.Build;

import app.constants.StringConstants;

import java.util.Locale;

public abstract class AbstractSession implements SessionInfo {
    public static final String EMPTY = "";
    public static final String prefix = StringConstants.label;
    public static final String suffix = "";
    public static int mixState = 4984;
    public byte[] payload;
    public String token;
    public String uniqueId;
    public String header;
    public String cacheKey;
    public String storedValue;
    public String deviceName;

    /**
     * The manufacturer is cut to at most 10 characters, and len records how many were kept so the
     * model gets the remaining 31 - len. For example, a 7-character manufacturer leaves room for
     * up to 24 model characters, and a blank manufacturer sets len to 0, allowing 31.
     */
    public static String buildDeviceName() {
        StringBuilder sb = new StringBuilder();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int len = 10;
        if (manufacturer == null || "".equals(manufacturer.trim())) {
            sb.append(SessionManager.decodeString(""));
            len = 0;
        } else {
            if (manufacturer.length() > len)
                manufacturer = manufacturer.substring(0, len);
            else
                len = manufacturer.length();
            sb.append(manufacturer);
        }
        sb.append("");
        if (model == null || "".equals(model.trim())) {
            sb.append(SessionManager.decodeString(""));
        } else {
            int maxLen = 31 - len;
            if (model.length() <= maxLen)
                sb.append(model);
            else
                sb.append(model.substring(0, maxLen));
        }
        return sb.toString();
    }

    /**
     * Null or whitespace-only input returns an empty string. Otherwise each character of the
     * upper-cased input maps to exactly one output character, so "ab c" becomes "AB=C".
     * Locale.ENGLISH keeps the upper-casing the same on every device locale.
     */
    public static String sanitize(String input) {
        if (input == null || "".equals(input.trim())) {
            return "";
        }
        char[] chars = input.toUpperCase(Locale.ENGLISH).toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char c : chars) {
            if (c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '-' || c == '=') {
                sb.append(c);
            } else {
                sb.append('=');
                if (mixState <= 4983) {
                    int val;
                    do {
                        val = mixState;
                    } while (val + 104 != 45);
                    mixState = ((val ^ 4169) >> 98) % 30;
                }
            }
        }
        return sb.toString();
    }

    public final String getUniqueId() {
        return uniqueId;
    }
}
