/*
 * Formats a SystemIdentity as one string by joining the field names isWidevine, systemId and
 * deviceId with decoded text and the identity's systemId and deviceId values.
 */
package app.session2;

import java.util.regex.Pattern;

abstract class IdentityFormatter {
    private static String separator = "";
    private static String widevineFlag = "isWidevine";
    private static String systemIdKey = "systemId";
    private static String deviceIdKey = "deviceId";
    private static final Pattern keyPattern = Pattern.compile("" + widevineFlag + SessionManager.decodeString("") + separator + systemIdKey + SessionManager.decodeString("") + separator + deviceIdKey + SessionManager.decodeString(""));

    public static String formatIdentity(SystemIdentity identity) {
        return widevineFlag + "" + SessionManager.decodeString("") + separator + systemIdKey + "" + identity.systemId + separator + deviceIdKey + "" + identity.deviceId;
    }
}
