package com.netflix.mediaclient.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public abstract class AccessibilityUtils {

   // Grows the touch area of target to at least minSize in each direction; container (an ancestor
   // of target) hands the touches in that area on to target.
   public static void ensureMinTouchTarget(final View container, final int minSize, final View target) {
      container.post(new Runnable() {
         @Override
         public void run() {
            Rect bounds = new Rect();
            target.getHitRect(bounds);
            View parent = (View)target.getParent();
            while(parent != null && parent != container) {
               bounds.offset(parent.getLeft(), parent.getTop());
               parent = parent.getParent() instanceof View ? (View)parent.getParent() : null;
            }

            int extraWidth = minSize - bounds.width();
            if(extraWidth > 0) {
               bounds.left -= extraWidth / 2;
               bounds.right += extraWidth - extraWidth / 2;
            }

            int extraHeight = minSize - bounds.height();
            if(extraHeight > 0) {
               bounds.top -= extraHeight / 2;
               bounds.bottom += extraHeight - extraHeight / 2;
            }

            container.setTouchDelegate(new TouchDelegate(bounds, target));
         }
      });
   }
}
