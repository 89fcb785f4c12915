/*
 * Player task carrying one node id; a() is native. The NodeProvider argument is not stored, and
 * arg2.super() makes the given UnityPlayer the enclosing instance that PlayerTask needs.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class UnityAccessibilityDelegate$NodeProvider$NodeTaskA extends UnityPlayer.PlayerTask {

    @Override
    public native void a();

    final int nodeId;

    UnityAccessibilityDelegate$NodeProvider$NodeTaskA(
            UnityAccessibilityDelegate.NodeProvider arg1,
            UnityPlayer arg2,
            int arg3) {
        arg2.super();
        this.nodeId = arg3;
    }

    static {
        androidoyunclub.registerNativesForClass(53, UnityAccessibilityDelegate$NodeProvider$NodeTaskA.class);
        Hidden0.special_clinit_53_20(UnityAccessibilityDelegate$NodeProvider$NodeTaskA.class);
    }
}
