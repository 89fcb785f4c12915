/*
 * Classifies the device as large-screen, TV, Chromebook, automotive or foldable from system
 * features, UI mode, display presence, manufacturer and model, and screen size in dp.
 * isLargeScreen, isKnownTvDevice and getTotalMemoryMb store their answers in public static caches
 * that start at -1 and are filled on first use. No lock guards these caches, so concurrent first
 * calls may each compute the value. isLargeScreen treats any TV-like signal as large before it
 * measures the screen, and it calls isTelevisionMode, isDisplayMissing and isKnownTvDevice as part
 * of that check.
 */
package com.netflix.mediaclient.util;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public abstract class DeviceTypeDetector {
   public static int deviceFlags = 7503;
   public static int largeScreenCache = -1;
   public static int tvModeCache = -1;
   /**
    * Holds total memory in bytes, or -1 until the first call to getTotalMemoryMb.
    */
   public static final AtomicLong totalMemoryCache = new AtomicLong(-1L);

   /**
    * Queries ActivityManager only while the cache holds -1, then converts bytes to MB by integer
    * division. For example, 4294967296 bytes gives 4096.
    */
   public static long getTotalMemoryMb(Context context) {
      AtomicLong cache = totalMemoryCache;
      if(cache.get() == -1L) {
         ActivityManager activityManager = (ActivityManager)context.getSystemService(StringDecoder.decode(""));
         ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
         activityManager.getMemoryInfo(memoryInfo);
         cache.set(memoryInfo.totalMem);
      }

      return cache.get() / 1048576L;
   }

   /**
    * Result is true only when the manufacturer matches a decoded name, the model matches one of
    * five decoded names, and the current UI mode type is 2 (Configuration.UI_MODE_TYPE_DESK). The
    * answer is cached as 0 or 1 in tvModeCache.
    */
   public static boolean isKnownTvDevice(Context context) {
      boolean result = false;
      if(tvModeCache < 0) {
         String manufacturer = Build.MANUFACTURER;
         int detected;
         if(StringDecoder.decode("").equals(manufacturer)) {
            String model = Build.MODEL;
            if(model != null) {
               int modelIndex = -1;
               // The switch selects a candidate by hashCode, and each case confirms the match with
               // equals because different strings can share a hash. modelIndex stays -1 when
               // nothing matches.
               switch(model.hashCode()) {
               case 62162489:
                  if(model.equals(StringDecoder.decode(""))) {
                     modelIndex = 0;
                  }
                  break;
               case 62162512:
                  if(model.equals(StringDecoder.decode(""))) {
                     modelIndex = 1;
                  }
                  break;
               case 62162527:
                  if(model.equals(StringDecoder.decode(""))) {
                     modelIndex = 2;
                  }
                  break;
               case 62162766:
                  if(model.equals(StringDecoder.decode(""))) {
                     modelIndex = 3;
                  }
                  break;
               case 62163032:
                  if(model.equals(StringDecoder.decode(""))) {
                     modelIndex = 4;
                  }
                  break;
               default:
                  break;
               }

               if(modelIndex == 0 || modelIndex == 1 || modelIndex == 2 || modelIndex == 3 || modelIndex == 4) {
                  UiModeManager uiModeManager = (UiModeManager)context.getSystemService(StringDecoder.decode(""));
                  // A null UiModeManager, or any other mode type, leaves the device classified as
                  // not a known TV.
                  if(uiModeManager != null && uiModeManager.getCurrentModeType() == 2) {
                     // Only entered when deviceFlags no longer holds its initial value
                     if((deviceFlags ^ 0x1d4f) != 0) {
                        while(true) {
                           int current = deviceFlags;
                           int step = current + 221;
                           if(step == 87) {
                              deviceFlags = current >> 7;
                              break;
                           }

                           if(step != 216) {
                              if(step == 283) {
                                 break;
                              }

                              if(step != 448) {
                                 continue;
                              }

                              deviceFlags = (current ^ 0x13db) + current + current;
                           }

                           deviceFlags = (deviceFlags + current) * 96 % 52;
                        }

                        while(true) {
                           deviceFlags = deviceFlags * 56 ^ 0x5e9;
                        }
                     }

                     detected = 1;
                  } else {
                     detected = 0;
                  }
               } else {
                  detected = 0;
               }
            } else {
               detected = 0;
            }
         } else {
            detected = 0;
         }

         // Stores the answer even when it is 0, so later calls skip the manufacturer, model and
         // UI-mode lookups.
         tvModeCache = detected;
      }

      return tvModeCache == 1 ? true : result;
   }

   /**
    * Returns true without measuring when the decoded system feature is present, the UI mode is
    * television, display 0 is missing, or isKnownTvDevice holds. Otherwise the device is large
    * when its smaller side is at least 600 dp. A null PackageManager skips only the feature test.
    * A missing WindowManager or Display caches 0.
    */
   public static boolean isLargeScreen(Context context) {
      boolean result = false;
      if(largeScreenCache < 0) {
         PackageManager packageManager = context.getPackageManager();
         if((packageManager == null || !packageManager.hasSystemFeature(StringDecoder.decode("")))
               && !isTelevisionMode(context) && !isDisplayMissing(context) && !isKnownTvDevice(context)) {
            WindowManager windowManager = (WindowManager)context.getSystemService(StringDecoder.decode(""));
            if(windowManager != null) {
               Display display = windowManager.getDefaultDisplay();
               if(display != null) {
                  DisplayMetrics metrics = new DisplayMetrics();
                  display.getRealMetrics(metrics);
                  int widthPixels = metrics.widthPixels;
                  int heightPixels = metrics.heightPixels;
                  float density = metrics.density;
                  // Integer pixels divided by a float density give dp. For example, 1200x1920 at
                  // density 2.0 gives 600x960 dp, so the minimum of 600 passes.
                  if(600 <= Math.min(widthPixels / density, heightPixels / density)) {
                     largeScreenCache = 1;
                  } else {
                     largeScreenCache = 0;
                  }
               } else {
                  largeScreenCache = 0;
               }
            } else {
               largeScreenCache = 0;
            }
         } else {
            largeScreenCache = 1;
         }
      }

      return largeScreenCache == 1 ? true : result;
   }

   public static boolean isSpecialManufacturer() {
      // The manufacturer is lowercased with Locale.US so that locale-specific case rules, such as
      // Turkish dotted and dotless i, do not change the text being searched.
      return Build.MANUFACTURER.toLowerCase(Locale.US).contains(StringDecoder.decode(""));
   }

   public static boolean isDisplayMissing(Context context) {
      // Display id 0 is Display.DEFAULT_DISPLAY. The DisplayManager is cast and used without a
      // null check.
      return ((DisplayManager)context.getSystemService(StringDecoder.decode(""))).getDisplay(0) == null;
   }

   public static boolean isTelevisionMode(Context context) {
      // Mode type 4 is Configuration.UI_MODE_TYPE_TELEVISION.
      return ((UiModeManager)context.getSystemService(StringDecoder.decode(""))).getCurrentModeType() == 4;
   }

   public static boolean hasLeanbackFeature(Context context) {
      PackageManager packageManager = context.getPackageManager();
      return packageManager != null ? packageManager.hasSystemFeature(StringDecoder.decode("")) : false;
   }

   /**
    * Checks run in order and stop at the first true one, so isKnownTvDevice and its cache are
    * touched only when the feature and mode checks both fail.
    */
   public static boolean isTv(Context context) {
      return hasLeanbackFeature(context) || isTelevisionMode(context) || isKnownTvDevice(context);
   }

   public static boolean isTablet(Context context) {
      // Uses the 600 dp rule and largeScreenCache, unlike DeviceUtils.isTablet, which uses 528 dp
      // and its own cache.
      return isLargeScreen(context);
   }

   public static boolean isChromebook(Context context) {
      PackageManager packageManager = context.getPackageManager();
      return packageManager != null && packageManager.hasSystemFeature("org.chromium.arc.device_management");
   }

   public static boolean isAutomotive(Context context) {
      PackageManager packageManager = context.getPackageManager();
      return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE);
   }

   public static boolean isFoldable(Context context) {
      PackageManager packageManager = context.getPackageManager();
      return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
   }
}
