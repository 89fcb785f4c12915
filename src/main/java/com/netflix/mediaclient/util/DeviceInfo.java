/*
 * Gathers facts about the device, its active network and the installed app from Build, secure
 * settings, ConnectivityManager and PackageManager, either as single values or as JSON objects.
 * Network and package lookups each go through one package-private helper that returns null when
 * the service or package is missing. The public getters turn that null into null, false or an
 * empty string. getVersionName and getVersionCode simply delegate to the app-version getters.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfo {

   public static String getDeviceId(Context context) {
      // On Android 8.0 and later, ANDROID_ID is scoped to the app's signing key and the user.
      return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
   }

   public static String getDeviceModel(Context context) {
      return Build.MODEL;
   }

   // Manufacturer, model and OS version, as one line.
   public static String getInfo(Context context) {
      // For example, manufacturer "maker", model "m1" and release "13" give "maker m1 13".
      return Build.MANUFACTURER + " " + getDeviceModel(context) + " " + Build.VERSION.RELEASE;
   }

   public static JSONObject getDeviceInfo(Context context) throws JSONException {
      JSONObject json = new JSONObject();
      json.put("manufacturer", Build.MANUFACTURER);
      json.put("model", getDeviceModel(context));
      json.put("device", Build.DEVICE);
      json.put("osVersion", Build.VERSION.RELEASE);
      // sdkInt is stored as a number, while the other fields are strings.
      json.put("sdkInt", Build.VERSION.SDK_INT);
      return json;
   }

   static NetworkInfo activeNetwork(Context context) {
      // Uses the application context, so the lookup does not depend on the caller's context type.
      // A missing service yields null rather than throwing.
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
   }

   // Type name of the active network, null when there is none.
   public static String getNetworkType(Context context) {
      NetworkInfo networkInfo = activeNetwork(context);
      return networkInfo == null ? null : networkInfo.getTypeName();
   }

   public static JSONObject getNetworkInfo(Context context) throws JSONException {
      NetworkInfo networkInfo = activeNetwork(context);
      JSONObject json = new JSONObject();
      // connected is false both when there is no active network and when one exists but is not
      // connected. type and subtype are added only when a network exists, so an offline device
      // gives just {"connected":false}.
      json.put("connected", networkInfo != null && networkInfo.isConnected());
      if(networkInfo != null) {
         json.put("type", networkInfo.getTypeName());
         json.put("subtype", networkInfo.getSubtypeName());
      }

      return json;
   }

   static PackageInfo packageInfo(Context context) {
      try {
         // A flags value of 0 asks only for the basic package info, which holds the version name
         // and code.
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
         return null;
      }
   }

   // versionName of the app, null when unknown
   public static String getAppVersion(Context context) {
      PackageInfo info = packageInfo(context);
      return info == null ? null : info.versionName;
   }

   // versionCode of the app
   public static String getAppBuildVersion(Context context) {
      PackageInfo info = packageInfo(context);
      // Unlike getAppVersion, missing package info gives an empty string, not null. Otherwise the
      // long version code is written in decimal, so versionCode 1234 gives "1234".
      return info == null ? "" : String.valueOf(info.getLongVersionCode());
   }

   public static String getVersionName(Context context) {
      return getAppVersion(context);
   }

   public static String getVersionCode(Context context) {
      return getAppBuildVersion(context);
   }

   public static Intent getLaunchIntent(Context context) {
      // Null when the package has no launcher activity.
      return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
   }
}
