package com.netflix.mediaclient.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public abstract class DrawableTinter {

   // Tints a copy of the drawable and sizes it to size x size (its own size when size is not positive).
   public static Drawable tintDrawable(Drawable drawable, ColorStateList color, int size) {
      if(drawable == null) {
         return null;
      }

      Drawable tinted = drawable.mutate();
      tinted.setTintList(color);
      if(size > 0) {
         tinted.setBounds(0, 0, size, size);
      } else {
         tinted.setBounds(0, 0, tinted.getIntrinsicWidth(), tinted.getIntrinsicHeight());
      }

      return tinted;
   }
}
