/*
 * Player task built from a TaskHost and a focus flag; its a() body is native.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class PauseTask extends UnityPlayer.PlayerTask {

    @Override
    public native void a();

    final UnityPlayer.TaskHost owner;
    final boolean hasFocus;

    PauseTask(
            UnityPlayer.TaskHost arg1,
            boolean arg2) {
        // Qualified superclass constructor call: PlayerTask is an inner class of UnityPlayer, so
        // the host's player becomes its enclosing instance.
        arg1.player.super();
        this.owner = arg1;
        this.hasFocus = arg2;
    }

    static {
        androidoyunclub.registerNativesForClass(110, PauseTask.class);
        Hidden0.special_clinit_110_20(PauseTask.class);
    }
}
