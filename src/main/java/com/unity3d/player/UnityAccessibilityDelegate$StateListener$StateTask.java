/*
 * Player task carrying a single enabled flag; a() is native.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class UnityAccessibilityDelegate$StateListener$StateTask extends UnityPlayer.PlayerTask {

    @Override
    public native void a();

    final boolean enabled;

    UnityAccessibilityDelegate$StateListener$StateTask(
            UnityAccessibilityDelegate.StateListener arg1,
            UnityPlayer arg2,
            boolean arg3) {
        // The StateListener argument is not stored; arg2.super() makes the given UnityPlayer the
        // enclosing instance that the inner PlayerTask class requires.
        arg2.super();
        this.enabled = arg3;
    }

    static {
        androidoyunclub.registerNativesForClass(57, UnityAccessibilityDelegate$StateListener$StateTask.class);
        Hidden0.special_clinit_57_20(UnityAccessibilityDelegate$StateListener$StateTask.class);
    }
}
