/*
 * Reports connectivity from ConnectivityManager's active NetworkInfo, reached through the
 * application context. Both checks return false for a null context, a missing ConnectivityManager,
 * a SecurityException (which is logged) or no active network. isConnected simply forwards to
 * isNetworkAvailable.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netflix.mediaclient.Log;

public abstract class NetworkUtils {
   static String connectivityService;
   static String logTag;
   static String permissionErrorMessage;

   static {
      initStrings(false);
   }

   /**
    * True only when the active network is connected, so a network that is still connecting returns
    * false.
    */
   public static boolean isNetworkAvailable(Context context) {
      if(context == null) {
         return false;
      }

      ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(connectivityService);
      if(connectivityManager == null) {
         return false;
      }

      NetworkInfo networkInfo;
      try {
         networkInfo = connectivityManager.getActiveNetworkInfo();
      } catch (SecurityException e) {
         Object[] args = new Object[]{e};
         Log.error(logTag, permissionErrorMessage, args);
         networkInfo = null;
      }

      if(networkInfo == null) {
         return false;
      }

      return networkInfo.isConnected();
   }

   /**
    * Like isNetworkAvailable, except that it also returns true while the active network is still
    * connecting.
    */
   public static boolean isNetworkConnectedOrConnecting(Context context) {
      if(context == null) {
         return false;
      }

      ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(connectivityService);
      if(connectivityManager == null) {
         return false;
      }

      NetworkInfo networkInfo;
      try {
         networkInfo = connectivityManager.getActiveNetworkInfo();
      } catch (SecurityException e) {
         Object[] args = new Object[]{e};
         Log.error(logTag, permissionErrorMessage, args);
         networkInfo = null;
      }

      if(networkInfo == null) {
         return false;
      }

      return networkInfo.isConnectedOrConnecting();
   }

   public static boolean isConnected(Context context) {
      return isNetworkAvailable(context);
   }

   public static void initStrings(boolean repeat) {
      if(repeat) {
         initStrings(false);
      }

      logTag = StringDecoder.decode("");
      permissionErrorMessage = StringDecoder.decode("");
      connectivityService = StringDecoder.decode("");
  }
}
