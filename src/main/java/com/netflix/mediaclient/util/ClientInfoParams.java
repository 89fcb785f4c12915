/*
 * Fills a caller-supplied map with request and device parameters, using key and value strings that
 * initStrings loads into static fields when the class is initialized. putRequestInfo writes the
 * client identity from the current PlatformClientContext, the device model and id, a fixed pair
 * and an optional value, and then hands the same map to putDeviceInfo. putDeviceInfo adds
 * platform, SDK level, form factor and memory tier, and it reads DeviceUtils.memoryTier, which
 * DeviceUtils.loadMemoryInfo sets. If that tier is still null, it throws IllegalStateException
 * after the earlier entries are already in the map.
 */
package com.netflix.mediaclient.util;

import android.content.Context;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import agent.PlatformContextProvider;

import java.util.Map;

public abstract class ClientInfoParams {
   static String memoryTierKey;
   static String requestParamKey;
   static String largeScreenValue;
   static String missingMemoryTierMessage;
   static String defaultClientId;
   static String platformValue;
   static String clientVersionKey;
   static String platformAliasKey;
   static String optionalParamKey;
   static String smallScreenValue;
   static String deviceModelKey;
   static String fixedParamKey;
   static String deviceIdKey;
   static String fixedParamValue;
   static String sdkVersionKey;
   static String clientIdKey;
   static String formFactorKey;
   static String platformKey;

   static {
      initStrings(false);
   }

   /**
    * platformValue is stored twice, under platformKey and platformAliasKey. The form factor comes
    * from DeviceTypeDetector.isLargeScreen, whose answer is cached after its first call, so it
    * does not change for the life of the process.
    */
   public static void putDeviceInfo(Context context, Map map) {
      map.put(platformKey, platformValue);
      map.put(sdkVersionKey, DeviceUtils.getSdkVersion());
      String formFactor;
      if(DeviceTypeDetector.isLargeScreen(context)) {
         formFactor = largeScreenValue;
      } else {
         formFactor = smallScreenValue;
      }

      map.put(formFactorKey, formFactor);
      map.put(platformAliasKey, platformValue);
      String tierKey = memoryTierKey;
      String tier;
      // The tier is read while holding the DeviceUtils class monitor. A null tier throws before
      // tierKey is written, but the four entries put above stay in the caller's map.
      synchronized(DeviceUtils.class) {
         tier = DeviceUtils.memoryTier;
         if(tier == null) {
            throw new IllegalStateException(missingMemoryTierMessage);
         }
      }

      map.put(tierKey, tier);
   }

   /**
    * requestValue is put even when it is null, while optionalValue is added only when non-null.
    * With no current context, clientId falls back to defaultClientId and no version entry is
    * written. For example, a context reporting version 5 puts the string "5" under
    * clientVersionKey.
    */
   public static void putRequestInfo(Context context, Map map, String requestValue, String optionalValue) {
      PlatformClientContext clientContext = PlatformContextProvider.getCurrentContext();
      String clientId = null;
      Integer clientVersion;
      if(clientContext != null) {
         clientId = clientContext.getClientId();
         clientVersion = clientContext.getClientVersion();
      } else {
         clientVersion = null;
      }

      map.put(requestParamKey, requestValue);
      map.put(clientIdKey, clientId == null ? defaultClientId : clientId);
      if(clientVersion != null) {
         map.put(clientVersionKey, clientVersion.toString());
      }

      map.put(deviceModelKey, DeviceInfo.getDeviceModel(context));
      map.put(deviceIdKey, DeviceInfo.getDeviceId(context));
      map.put(fixedParamKey, fixedParamValue);
      if(optionalValue != null) {
         map.put(optionalParamKey, optionalValue);
      }

      // Device entries are added last, so a missing memory tier throws only after every request
      // entry above has been written.
      putDeviceInfo(context, map);
   }

   /**
    * Assigns every key, value and message field from StringDecoder. With repeat set to true, it
    * first calls itself with false, so the same assignments run twice.
    */
   public static void initStrings(boolean repeat) {
      if(repeat) {
         initStrings(false);
      }

      deviceIdKey = StringDecoder.decode("");
      optionalParamKey = StringDecoder.decode("");
      largeScreenValue = StringDecoder.decode("");
      clientIdKey = StringDecoder.decode("");
      platformAliasKey = StringDecoder.decode("");
      smallScreenValue = StringDecoder.decode("");
      sdkVersionKey = StringDecoder.decode("");
      formFactorKey = StringDecoder.decode("");
      fixedParamKey = StringDecoder.decode("");
      platformValue = StringDecoder.decode("");
      fixedParamValue = StringDecoder.decode("");
      memoryTierKey = StringDecoder.decode("");
      clientVersionKey = StringDecoder.decode("");
      platformKey = StringDecoder.decode("");
      requestParamKey = StringDecoder.decode("");
      defaultClientId = StringDecoder.decode("");
      deviceModelKey = StringDecoder.decode("");
      missingMemoryTierMessage = StringDecoder.decode("");
  }
}
