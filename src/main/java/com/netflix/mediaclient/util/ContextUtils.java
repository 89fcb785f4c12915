/*
 * Resolves the Activity behind a Context by walking ContextWrapper base contexts, and reports
 * whether that Activity is finishing or destroyed. It also compares the device's build fingerprint
 * with a stored string. Both message and fingerprint strings are loaded by initStrings at class
 * initialization.
 */
package com.netflix.mediaclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

public abstract class ContextUtils {
   static String noActivityMessage;
   static String expectedFingerprint;

   static {
      initStrings(false);
   }

   /**
    * Recurses through getBaseContext until it reaches an Activity. It returns null for a null
    * context, for a context that is not a wrapper, or for a wrapper whose base is itself, which
    * stops endless recursion.
    */
   public static Object findActivity(Context context) {
      if(Activity.class.isInstance(context)) {
         return Activity.class.cast(context);
      }

      if(context instanceof ContextWrapper) {
         Context baseContext = ((ContextWrapper)context).getBaseContext();
         if(baseContext != context) {
            return findActivity(baseContext);
         }
      }

      return null;
   }

   public static boolean isExpectedFingerprint() {
      String fingerprint = Build.FINGERPRINT;
      // TextUtils.equals also returns true when both strings are null.
      return TextUtils.equals(expectedFingerprint, fingerprint);
   }

   /**
    * A null context counts as finished. A context with no Activity behind it throws
    * IllegalArgumentException, with the context appended to the message. Otherwise the result is
    * true when the Activity is finishing or already destroyed.
    */
   public static boolean isActivityFinished(Context context) {
      boolean finished = true;
      if(context == null) {
         return true;
      }

      Activity activity;
      if(context instanceof Activity) {
         activity = (Activity)context;
      } else {
         activity = (Activity)findActivity(context);
      }

      if(activity == null) {
         StringBuilder message = new StringBuilder(noActivityMessage);
         message.append(context);
         throw new IllegalArgumentException(message.toString());
      }

      return !activity.isFinishing() && !activity.isDestroyed() ? false : finished;
   }

   public static void initStrings(boolean repeat) {
      if(repeat) {
         initStrings(false);
      }

      noActivityMessage = StringDecoder.decode("");
      expectedFingerprint = StringDecoder.decode("");
  }
}
