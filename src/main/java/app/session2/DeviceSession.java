/*
 * Represents one device's session identity. The constructor joins DRM-supplied bytes with the
 * device id bytes into key, then builds descriptor from a type label, the version, the build
 * manufacturer and model, and the DRM string property. All label strings are static and are
 * assigned in the static initializer through SessionManager.decodeString before any instance
 * exists. SessionManager later reads key, descriptor, type, version and deviceTag to fill the
 * inherited identity fields.
 */
package app.session2;

import android.os.Build;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.HexUtils;

import app.drm.WidevineDrmInfo;

public final class DeviceSession extends AbstractSession {
    static String logTag;
    static String headerPrefix;
    static String modelSuffix;
    static String typeSevenLabel;
    public static int seed = 1311;
    static String manufacturerLabel;
    static String manufacturerPrefix;
    static String modelPrefix;
    static String modelTruncatedLabel;
    static String manufacturerPadding;
    static String typeTwoLabel;
    static String typeThreeLabel;
    static String typeSixLabel;
    static String typeEightLabel;
    static String firstBytesLabel;
    static String secondBytesLabel;
    static String combinedLabel;
    static String hashLabel;
    static String nullInputMessage;
    static String nullKeyLabel;
    static String replaceRegex;

    static {
        // Runs once when the class loads, so every label is assigned before concat or
        // buildDescriptor logs or appends it.
        initLabels(false);
    }

    public final String descriptor;
    public final String deviceTag;
    public final byte[] key;
    public final int type;
    public final int version;

    /**
     * The first array must be non-null or an IllegalStateException is thrown. When second is null,
     * the first array itself is returned rather than a new array. Otherwise the result has first's
     * bytes followed by second's; for example, 16 and 8 bytes give 24 bytes, with second starting
     * at index 16.
     */
    public static byte[] concat(byte[] first, byte[] second) {
        if (first == null) {
            throw new IllegalStateException(nullInputMessage);
        } else if (second == null) {
            if (Log.debugEnabled) {
                Log.debug(logTag, nullKeyLabel, first.length, HexUtils.toHex(first));
            }
            return first;
        } else {
            Log.debug(logTag, firstBytesLabel, first.length, HexUtils.toHex(first));
            Log.debug(logTag, secondBytesLabel, second.length, HexUtils.toHex(second));
            byte[] result = new byte[first.length + second.length];
            System.arraycopy(first, 0, result, 0, first.length);
            System.arraycopy(second, 0, result, first.length, second.length);
            if (Log.debugEnabled) {
                Log.debug(logTag, combinedLabel, result.length, HexUtils.toHex(result));
            }
            return result;
        }
    }

    /**
     * Appends a label only for types 2, 3, 6, 7 and 8; any other type leaves the builder
     * unchanged. Both buildDescriptor and SessionManager.finalizeSession call this, so the
     * descriptor and the header carry the same type label.
     */
    public final void appendTypeLabel(StringBuilder sb) {
        if (type == 2) {
            sb.append(typeTwoLabel);
        } else if (type == 3) {
            sb.append(typeThreeLabel);
        } else if (type == 6) {
            sb.append(typeSixLabel);
        } else if (type == 7) {
            sb.append(typeSevenLabel);
        } else if (type == 8) {
            sb.append(typeEightLabel);
        }
    }

    /**
     * Produces headerPrefix, then the type label, then modelSuffix when version is 1, then the
     * sanitized brand-plus-model string, then deviceTag unchanged. It reads type, version and
     * deviceTag, so the constructor has to assign those fields before calling it. Build.MODEL and
     * Build.MANUFACTURER are dereferenced without null checks.
     */
    public final String buildDescriptor() {
        StringBuilder idBuilder = new StringBuilder(headerPrefix);
        appendTypeLabel(idBuilder);
        if (version == 1) {
            idBuilder.append(modelSuffix);
        }
        if (Log.debugEnabled) {
            Log.debug(logTag, new StringBuilder(manufacturerPrefix).append(Build.MANUFACTURER).toString());
            Log.debug(logTag, new StringBuilder(modelPrefix).append(Build.MODEL).toString());
        }
        String modelName = Build.MODEL;
        // Caps the model at 45 characters before it is combined with the brand.
        if (modelName.length() > 45) {
            modelName = modelName.substring(0, 45);
            if (Log.debugEnabled) {
                Log.debug(logTag, new StringBuilder(modelTruncatedLabel).append(modelName).toString());
            }
        }
        StringBuilder brandBuilder = new StringBuilder();
        String manufacturerName = Build.MANUFACTURER;
        if (Log.debugEnabled) {
            Log.debug(logTag, new StringBuilder(manufacturerLabel).append(manufacturerName).append("").toString());
        }
        // Pads short manufacturer names before the five-character cut below. That substring throws
        // StringIndexOutOfBoundsException if the padded name is still shorter than five
        // characters.
        if (manufacturerName.length() < 5) {
            manufacturerName = manufacturerName.concat(manufacturerPadding);
        }
        if (Log.debugEnabled) {
            Log.debug(logTag, new StringBuilder(manufacturerLabel).append(manufacturerName).append("").toString());
        }
        String manufacturerPart = manufacturerName.substring(0, 5);
        if (Log.debugEnabled) {
            Log.debug(logTag, new StringBuilder(manufacturerLabel).append(manufacturerPart).append("").toString());
        }
        // Removes every match of replaceRegex from the five-character brand; the model gets the
        // same treatment after it is trimmed.
        String sanitizedBrand = manufacturerPart == null ? "" : manufacturerPart.replaceAll(replaceRegex, AbstractSession.EMPTY);
        if (Log.debugEnabled) {
            Log.debug(logTag, new StringBuilder(manufacturerLabel).append(sanitizedBrand).append("").toString());
        }
        brandBuilder.append(sanitizedBrand);
        String modelPart = "";
        if (modelName == null) {
            // unreachable: the model name was already dereferenced above
            if ((seed ^ 0x51f) != 0) {
                while (true) {
                    int current = seed;
                    if (current + 156 != 14) {
                        continue;
                    }
                    seed = (current ^ 0x1293) % 6;
                }
            }
        } else {
            modelPart = modelName.trim().replaceAll(replaceRegex, AbstractSession.EMPTY);
        }
        brandBuilder.append(modelPart);
        modelName = brandBuilder.toString();
        if (Log.debugEnabled) {
            Log.debug(logTag, new StringBuilder(hashLabel).append(modelName).toString());
        }
        // The brand-plus-model string goes through sanitize, but deviceTag is appended as it
        // stands.
        return idBuilder.append(sanitize(modelName)).append("").append(deviceTag).toString();
    }

    /**
     * Passing true first runs a non-resetting pass and then assigns every label again, so both
     * paths end with the same values.
     */
    public static void initLabels(boolean reset) {
        if (reset) {
            initLabels(false);
        }
        modelPrefix = SessionManager.decodeString("");
        replaceRegex = SessionManager.decodeString("");
        firstBytesLabel = SessionManager.decodeString("");
        nullKeyLabel = SessionManager.decodeString("");
        combinedLabel = SessionManager.decodeString("");
        logTag = SessionManager.decodeString("");
        secondBytesLabel = SessionManager.decodeString("");
        hashLabel = SessionManager.decodeString("");
        typeEightLabel = SessionManager.decodeString("");
        typeThreeLabel = SessionManager.decodeString("");
        modelTruncatedLabel = SessionManager.decodeString("");
        manufacturerPrefix = SessionManager.decodeString("");
        manufacturerPadding = SessionManager.decodeString("");
        typeSixLabel = SessionManager.decodeString("");
        typeTwoLabel = SessionManager.decodeString("");
        modelSuffix = SessionManager.decodeString("");
        typeSevenLabel = SessionManager.decodeString("");
        manufacturerLabel = SessionManager.decodeString("");
        headerPrefix = SessionManager.decodeString("");
        nullInputMessage = SessionManager.decodeString("");
    }

    /**
     * Version is always 1 here. version, deviceTag, type and key are set before buildDescriptor
     * runs because it reads them. drmInfo must be non-null, and a null byteProperty makes concat
     * throw.
     */
    public DeviceSession(byte[] deviceId, int type, WidevineDrmInfo drmInfo) {
        this.version = 1;
        this.deviceTag = drmInfo.stringProperty;
        this.type = type;
        this.key = concat(drmInfo.byteProperty, deviceId);
        this.descriptor = buildDescriptor();
    }
}
