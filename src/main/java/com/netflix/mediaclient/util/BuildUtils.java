package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public abstract class BuildUtils {

   // True when the app is built debuggable.
   public static boolean isDebugBuild(Context context) {
      return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
   }
}
