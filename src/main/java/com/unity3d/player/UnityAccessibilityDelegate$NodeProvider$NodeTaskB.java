/*
 * Player task carrying one node id; a() is native. The NodeProvider argument is not stored, and
 * arg2.super() binds the task to the given UnityPlayer as its enclosing instance.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class UnityAccessibilityDelegate$NodeProvider$NodeTaskB extends UnityPlayer.PlayerTask {

    @Override
    public native void a();

    final int nodeId;

    UnityAccessibilityDelegate$NodeProvider$NodeTaskB(
            UnityAccessibilityDelegate.NodeProvider arg1,
            UnityPlayer arg2,
            int arg3) {
        arg2.super();
        this.nodeId = arg3;
    }

    static {
        androidoyunclub.registerNativesForClass(54, UnityAccessibilityDelegate$NodeProvider$NodeTaskB.class);
        Hidden0.special_clinit_54_20(UnityAccessibilityDelegate$NodeProvider$NodeTaskB.class);
    }
}
