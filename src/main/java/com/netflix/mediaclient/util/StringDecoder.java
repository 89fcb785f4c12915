package com.netflix.mediaclient.util;

import android.content.Context;

public abstract class StringDecoder {

   // Hands the encoded string back unchanged.
   public static String decode(String encoded) {
      return encoded;
   }

   // Drawable of the close button shown in the menu.
   public static int getCloseIconResource(Context context) {
      return android.R.drawable.ic_menu_close_clear_cancel;
   }
}
