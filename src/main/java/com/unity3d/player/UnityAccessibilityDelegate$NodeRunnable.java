/*
 * Runnable that pairs a UnityAccessibilityDelegate with a view id and an action code; run is
 * native. It is a plain Runnable rather than a player task, so it needs no enclosing UnityPlayer.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class UnityAccessibilityDelegate$NodeRunnable implements Runnable {

    @Override
    public native void run();

    final UnityAccessibilityDelegate delegate;
    final int viewId;
    final int action;

    UnityAccessibilityDelegate$NodeRunnable(
            UnityAccessibilityDelegate arg1,
            int arg2,
            int arg3) {
        this.delegate = arg1;
        this.viewId = arg2;
        this.action = arg3;
    }

    static {
        androidoyunclub.registerNativesForClass(51, UnityAccessibilityDelegate$NodeRunnable.class);
        Hidden0.special_clinit_51_20(UnityAccessibilityDelegate$NodeRunnable.class);
    }
}
