/*
 * Keeps the application context so the helper never holds an activity.
 */
package com.netflix.mediaclient.util;

import android.content.Context;

public final class KeyStoreHelper {
   public final Context context;

   public KeyStoreHelper(Context context) {
      this.context = context.getApplicationContext();
   }
}
