/*
 * Static lookup of configuration strings by integer key, filled at class load by initStrings from
 * DeviceIdStoreCallback.decodeString.
 */
package app.net;

public abstract class ConfigStrings {

    static String value1;
    static String value2;
    static String defaultValue;

    /**
     * Keys 1 and 2 select their own values; any other key, such as 0 or -5, returns defaultValue.
     */
    public static String get(int key) {
        switch (key) {
            case 1:
                return value1;
            case 2:
                return value2;
            default:
                return defaultValue;
        }
    }


    public static void initStrings(boolean value) {
        if (value) {
            ConfigStrings.initStrings(false);
        }
        defaultValue = DeviceIdStoreCallback.decodeString("");
        value2 = DeviceIdStoreCallback.decodeString("");
        value1 = DeviceIdStoreCallback.decodeString("");
    }

    static {
        ConfigStrings.initStrings(false);
    }
}
