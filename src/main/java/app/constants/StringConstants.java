package app.constants;

import com.netflix.mediaclient.util.DeviceTypeDetector;

public abstract class StringConstants {
    public static final String label;

    static {
        // Reading the field makes sure DeviceTypeDetector is initialized first.
        int screenCache = DeviceTypeDetector.largeScreenCache;
        label = StringDecoder.decodeString("");
    }
}
