/*
 * Static lookup of strings by integer key, decoded once at class load through
 * DeviceIdStoreCallback.decodeString.
 */
package app.net;

public abstract class StringTable {

    static String defaultValue;
    static String value1;
    static String value2;
    static String value3;

    static {
        initStrings(false);
    }

    /**
     * Passing true runs the assignments twice, via a nested call with false.
     */
    public static void initStrings(boolean value) {
        if (value) {
            StringTable.initStrings(false);
        }
        defaultValue = DeviceIdStoreCallback.decodeString("");
        value2 = DeviceIdStoreCallback.decodeString("");
        value1 = DeviceIdStoreCallback.decodeString("");
        value3 = DeviceIdStoreCallback.decodeString("");
    }

    /**
     * Keys 1, 2 and 3 map to value1, value2 and value3; every other key, including 0 and 4, falls
     * back to defaultValue.
     */
    public static String get(int key) {
        switch (key) {
            case 1:
                return value1;
            case 2:
                return value2;
            case 3:
                return value3;
            default:
                return defaultValue;
        }
    }
}
