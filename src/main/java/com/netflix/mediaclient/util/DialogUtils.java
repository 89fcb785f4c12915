/*
 * Shows the given dialog; a null dialog throws NullPointerException.
 */
package com.netflix.mediaclient.util;

import android.app.Dialog;

public abstract class DialogUtils {

   public static void showDialog(Dialog dialog) {
      dialog.show();
   }
}
