/*
 * Player task carrying one node id together with the NodeProvider it came from; a() is native.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class UnityAccessibilityDelegate$NodeProvider$NodeTaskC extends UnityPlayer.PlayerTask {

    @Override
    public native void a();

    final UnityAccessibilityDelegate.NodeProvider owner;
    final int nodeId;

    UnityAccessibilityDelegate$NodeProvider$NodeTaskC(
            UnityAccessibilityDelegate.NodeProvider arg1,
            UnityPlayer arg2,
            int arg3) {
        // arg2.super() makes the given UnityPlayer the enclosing instance that the inner
        // PlayerTask class requires.
        arg2.super();
        this.owner = arg1;
        this.nodeId = arg3;
    }

    static {
        androidoyunclub.registerNativesForClass(55, UnityAccessibilityDelegate$NodeProvider$NodeTaskC.class);
        Hidden0.special_clinit_55_20(UnityAccessibilityDelegate$NodeProvider$NodeTaskC.class);
    }
}
