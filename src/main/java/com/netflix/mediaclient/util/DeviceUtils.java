/*
 * Static device helpers report the SDK level, read system properties by reflection, detect
 * tablets, resolve activities, check whether a provider is enabled, kill the app's own process and
 * classify memory. Log tags, service names and messages come from initStrings when the class is
 * initialized. loadMemoryInfo fills totalMemory and memoryTier, and ClientInfoParams.putDeviceInfo
 * reads memoryTier and throws while it is still null.
 */
package com.netflix.mediaclient.util;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.netflix.mediaclient.Log;

public abstract class DeviceUtils {
   static String normalMemoryTier;
   static String logTag;
   static String providerName;
   static String propertiesClassName;
   static String displayService;
   static String unmuteMessage;
   static String beforeKillSuffix;
   static String nullContextMessage;
   static String audioService;
   static String activityService;
   static String providerErrorMessage;
   public static long totalMemory;
   /**
    * Null until loadMemoryInfo assigns either lowMemoryTier or normalMemoryTier.
    */
   public static String memoryTier;
   // -1 until computed, then 0 or 1
   public static int isTabletCache = -1;
   public static String sdkVersionString;
   static String afterKillSuffix;
   static String tabletFeature;
   static String lowMemoryTier;
   static String windowService;
   static String propertiesGetMethod;
   static String memoryInfoMessage;
   static String killPrefix;
   static String uiModeService;
   static String propertyErrorMessage;

   static {
      initStrings(false);
   }

   public static int getSdkInt() {
      return Build.VERSION.SDK_INT;
   }

   /**
    * Builds the string once and reuses it. Unsynchronized calls can at most build the same value
    * again.
    */
   public static String getSdkVersion() {
      if(sdkVersionString == null) {
         sdkVersionString = String.valueOf(Build.VERSION.SDK_INT);
      }

      return sdkVersionString;
   }

   /**
    * Uses reflection to call a static two-String method, passing "" as the second argument. Any
    * exception, including a missing class or method, is logged and turns into "".
    */
   public static String getSystemProperty(String key) {
      try {
         return (String)Class.forName(propertiesClassName).getMethod(propertiesGetMethod, String.class, String.class).invoke(null, key, "");
      } catch (Exception e) {
         Object[] args = new Object[]{e};
         Log.error(logTag, propertyErrorMessage, args);
         return "";
      }
   }

   /**
    * Returns true without measuring when tabletFeature is present, the UI mode type is 4
    * (television), or display 0 is absent. Otherwise the device is a tablet when its smaller side
    * is at least 528 dp. For example, 1080x1920 at density 2.0 gives 540x960 dp, so the device
    * counts as a tablet.
    */
   public static boolean isTablet(Context activity) {
      int cached = isTabletCache;
      // Carries the result in both branches: the cached branch copies a cached 1, and the
      // computing branch fills it in and then writes it to isTabletCache.
      int tablet = 0;
      if(cached >= 0) {
         if(cached == 1) {
            tablet = 1;
         }
      } else {
         PackageManager packageManager = activity.getPackageManager();
         if((packageManager == null || !packageManager.hasSystemFeature(tabletFeature))
               && ((UiModeManager)activity.getSystemService(uiModeService)).getCurrentModeType() != 4
               && ((DisplayManager)activity.getSystemService(displayService)).getDisplay(0) != null) {
            WindowManager windowManager = (WindowManager)activity.getSystemService(windowService);
            Display display;
            DisplayMetrics metrics;
            if(windowManager != null && (display = windowManager.getDefaultDisplay()) != null) {
               metrics = new DisplayMetrics();
               display.getRealMetrics(metrics);
            } else {
               metrics = null;
            }

            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            float density = metrics.density;
            if(528 <= Math.min(widthPixels / density, heightPixels / density)) {
               tablet = 1;
            }
         } else {
            tablet = 1;
         }

         isTabletCache = tablet;
      }

      return tablet != 0;
   }

   /**
    * A null context throws IllegalArgumentException. Any Throwable raised during resolution gives
    * null, the same result as finding no matching activity.
    */
   public static ResolveInfo resolveActivitySafe(Context context, Intent intent) {
      if(context == null) {
         throw new IllegalArgumentException(nullContextMessage);
      } else {
         try {
            return context.getPackageManager().resolveActivity(intent, 0);
         } catch (Throwable e) {
            return null;
         }
      }
   }

   public static boolean isProviderEnabled(Context context) {
      PackageManager packageManager = context.getPackageManager();

      try {
         // Flag 8 is PackageManager.GET_PROVIDERS, which makes the app's own package info include
         // its declared content providers.
         ProviderInfo[] providers = packageManager.getPackageInfo(context.getPackageName(), 8).providers;
         if(providers != null) {
            // Returns the enabled flag of the first provider whose class name equals providerName.
            // The result is false when none match, none are declared, or the lookup throws, which
            // is logged.
            for(ProviderInfo provider : providers) {
               if(provider.name.equals(providerName)) {
                  return provider.enabled;
               }
            }
         }
      } catch (Exception e) {
         Log.error(logTag, providerErrorMessage, e);
      }

      return false;
   }

   /**
    * Unmutes stream 3 (AudioManager.STREAM_MUSIC) when an AudioManager is available, then kills
    * the current process by its pid. Messages are logged before and after the kill, and the second
    * message may never be logged because the process ends.
    */
   public static void killAppProcess(Context context) {
      AudioManager audioManager = (AudioManager)context.getSystemService(audioService);
      if(audioManager != null) {
         audioManager.setStreamMute(3, false);
         Log.debug(logTag, unmuteMessage);
      }

      int pid = android.os.Process.myPid();
      StringBuilder message = new StringBuilder(killPrefix);
      message.append(pid);
      message.append(beforeKillSuffix);
      Log.debug(logTag, message.toString());
      android.os.Process.killProcess(pid);
      message = new StringBuilder(killPrefix);
      message.append(pid);
      message.append(afterKillSuffix);
      Log.debug(logTag, message.toString());
   }

   /**
    * The || means the second getSystemService call and isLowRamDevice run only when total memory
    * is above the threshold. totalMemory is assigned inside the comparison, so it is set before
    * either tier is chosen. For example, 2147483648 bytes exceeds the threshold, so the tier then
    * depends on isLowRamDevice alone.
    */
   public static void loadMemoryInfo(Context context) {
      String tier = normalMemoryTier;
      ActivityManager activityManager = (ActivityManager)context.getSystemService(activityService);
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(memoryInfo);
      // 1048576000 bytes = 1000 MB
      memoryTier = (totalMemory = memoryInfo.totalMem) <= 1048576000L
            || ((ActivityManager)context.getSystemService(activityService)).isLowRamDevice()
            ? lowMemoryTier : tier;

      if(Log.enabled) {
         // Logs total memory in MB, using integer division by 1048576, together with the chosen
         // tier.
         Object[] args = new Object[]{totalMemory / 1048576L, memoryTier};
         Log.info(logTag, memoryInfoMessage, args);
      }
   }

   public static void initStrings(boolean repeat) {
      if(repeat) {
         initStrings(false);
      }

      tabletFeature = StringDecoder.decode("");
      killPrefix = StringDecoder.decode("");
      logTag = StringDecoder.decode("");
      normalMemoryTier = StringDecoder.decode("");
      propertyErrorMessage = StringDecoder.decode("");
      lowMemoryTier = StringDecoder.decode("");
      providerErrorMessage = StringDecoder.decode("");
      propertiesClassName = StringDecoder.decode("");
      providerName = StringDecoder.decode("");
      activityService = StringDecoder.decode("");
      audioService = StringDecoder.decode("");
      nullContextMessage = StringDecoder.decode("");
      displayService = StringDecoder.decode("");
      windowService = StringDecoder.decode("");
      memoryInfoMessage = StringDecoder.decode("");
      beforeKillSuffix = StringDecoder.decode("");
      unmuteMessage = StringDecoder.decode("");
      afterKillSuffix = StringDecoder.decode("");
      uiModeService = StringDecoder.decode("");
      propertiesGetMethod = StringDecoder.decode("");
   }
}
