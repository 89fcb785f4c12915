/*
 * Reads two properties from a MediaDrm plugin for the Widevine scheme and rejects the device if
 * either is unusable. loadDeviceProperties first checks scheme support, then builds a plugin
 * wrapper chosen by SDK level. It prepares the wrapper, reads the string and byte array
 * properties, closes the wrapper, and only then validates the values. Both values are stored in
 * the instance fields before validation, so they stay set even when the method throws. The
 * property keys, the rejected value and all log text are static strings set by initStrings at
 * class load.
 */
package app.drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.SystemClock;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.deviceauth.esn.WidevineNotSupportedException;
import com.netflix.mediaclient.service.deviceauth.esn.WidevinePluginBadStateException;
import com.netflix.mediaclient.util.AppIdentifiers;
import com.netflix.mediaclient.util.DeviceUtils;
import com.netflix.mediaclient.util.StringUtils;

import java.util.UUID;

import app.drmsupport.CryptoSchemes;
import app.mediadrm.Artwork2;
import app.mediadrm.ArtworkAdapter;

/**
 * Widevine device information.
 */
public final class WidevineDrmInfo {

  /** Control value of the guarded loop in loadDeviceProperties. */
  public static int scrambleState = 8918;

  /** The byte array property read from the MediaDrm plugin. */
  public byte[] byteProperty;
  /** The string property read from the MediaDrm plugin. */
  public String stringProperty;

  /**
   * Set by initStrings; stringPropertyKey and bytePropertyKey name the two plugin properties read
   * below, and rejectedStringProperty is the string value that fails the last check.
   */
  static String logTagDrm, logTagTiming, msgDrmInit, msgStringPropertyTiming, msgBytePropertyTiming, msgLoadTiming, rejectedStringProperty, msgRejectedStringProperty, msgEmptyStringProperty, msgEmptyByteProperty, msgCryptoUnsupported, msgWidevineUnsupported, stringPropertyKey, bytePropertyKey;


  /**
   * Reads a string and a byte array property from the MediaDrm plugin and
   * checks both values.
   *
   * @throws WidevineNotSupportedException if the crypto scheme is not
   * supported or the support check fails.
   * @throws WidevinePluginBadStateException if a property is empty or the
   * string property has the rejected value.
   */
  public final void loadDeviceProperties() throws UnsupportedSchemeException, WidevineNotSupportedException, WidevinePluginBadStateException {
    // The support check uses CryptoSchemes.schemeUuid, while the wrapper below is built from
    // AppIdentifiers.drmSchemeUuid.
    try {
      if (!MediaDrm.isCryptoSchemeSupported(CryptoSchemes.schemeUuid)) {
        throw new WidevineNotSupportedException(msgWidevineUnsupported);
      }
    } catch (Exception e) {
      // Any failure, including the one thrown above, ends up with this message
      throw new WidevineNotSupportedException(msgCryptoUnsupported);
    }
    // Start of the total time logged after close; elapsedRealtime is monotonic milliseconds, so
    // wall clock changes do not affect the difference.
    long startTime = SystemClock.elapsedRealtime();
    UUID schemeUuid = AppIdentifiers.drmSchemeUuid;
    Artwork2 drm;
    // Below API level 28 a plain Artwork2 is built, and from 28 on an ArtworkAdapter; the
    // assignment shows ArtworkAdapter is an Artwork2 too, so the rest of the method treats both
    // alike.
    if (DeviceUtils.getSdkInt() < 28) {
      drm = new Artwork2(schemeUuid);
      if (scrambleState <= 8917) {
        while (true) {
          int state = scrambleState;
          int shifted = state + 0x27;
          if (shifted != 16) {
            if (shifted != 84) {
              if (shifted != 113) {
                if (shifted != 219) {
                  continue;
                }
                scrambleState = (state * 90 ^ 0xf24) + state;
                break;
              }
              while (true) { scrambleState = scrambleState % 31 % 56; }
            }
            scrambleState = (state ^ 0x46e) * 77;
            break;
          }
          while (true) { scrambleState ^= 0xbcf; }
        }
      }
    } else {
      drm = new ArtworkAdapter(schemeUuid);
    }
    Log.debug(logTagDrm, msgDrmInit);
    // The wrapper is prepared before its mediaDrm field is used for the property reads.
    drm.prepare();

    String propertyValue;
    // Any Throwable from the read, checked or not, is rethrown as an unchecked
    // IllegalStateException, so it escapes without appearing in the throws clause; the byte array
    // read below is handled the same way.
    try {
      long readStart = SystemClock.elapsedRealtime();
      propertyValue = drm.mediaDrm.getPropertyString(stringPropertyKey);
      // Logs the value read together with the read time in milliseconds, while the byte array read
      // below logs only its duration.
      Log.debug(logTagTiming, msgStringPropertyTiming, propertyValue, Long.valueOf(SystemClock.elapsedRealtime() - readStart));
    } catch (Throwable e) {
      throw new IllegalStateException(e);
    }

    this.stringProperty = propertyValue;
    byte[] propertyBytes;
    try {
      long readStart = SystemClock.elapsedRealtime();
      propertyBytes = drm.mediaDrm.getPropertyByteArray(bytePropertyKey);
      Log.debug(logTagTiming, msgBytePropertyTiming, Long.valueOf(SystemClock.elapsedRealtime() - readStart));
    } catch (Throwable e) {
      throw new IllegalStateException(e);
    }
    this.byteProperty = propertyBytes;
    // Closing comes before the checks, so a failing check still leaves the plugin released.
    drm.close();
    Log.debug(logTagTiming, msgLoadTiming, Long.valueOf(SystemClock.elapsedRealtime() - startTime));
    // The checks run in order: an empty string, then a zero-length array, then a match with
    // rejectedStringProperty; only the first failure is reported.
    if (StringUtils.isEmpty(this.stringProperty)) {
      throw new WidevinePluginBadStateException(msgEmptyStringProperty);
    } else if (this.byteProperty.length <= 0) {
      throw new WidevinePluginBadStateException(msgEmptyByteProperty);
    } else if (rejectedStringProperty.equals(this.stringProperty)) {
      throw new WidevinePluginBadStateException(msgRejectedStringProperty);
    }
  }


  /**
   * Same pattern as the other classes: true runs the assignments twice, false once.
   */
  public static void initStrings(boolean reload) {
    if (reload) {
      initStrings(false);
    }

    bytePropertyKey = ErrorReporter.decodeString("");
    logTagDrm = ErrorReporter.decodeString("");
    logTagTiming = ErrorReporter.decodeString("");
    rejectedStringProperty = ErrorReporter.decodeString("");
    msgStringPropertyTiming = ErrorReporter.decodeString("");
    msgDrmInit = ErrorReporter.decodeString("");
    msgEmptyStringProperty = ErrorReporter.decodeString("");
    stringPropertyKey = ErrorReporter.decodeString("");
    msgRejectedStringProperty = ErrorReporter.decodeString("");
    msgBytePropertyTiming = ErrorReporter.decodeString("");
    msgLoadTiming = ErrorReporter.decodeString("");
    msgCryptoUnsupported = ErrorReporter.decodeString("");
    msgWidevineUnsupported = ErrorReporter.decodeString("");
    msgEmptyByteProperty = ErrorReporter.decodeString("");
  }

  static {
    initStrings(false);
  }
}
