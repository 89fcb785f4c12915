/*
 * Runnable holding an activity reference and a running flag that starts false; run is native.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

public class ReadyRunner implements Runnable {

    @Override
    public native void run();

    private boolean running;
    private ActivityRef activity;

    /**
     * Static native taking a ReadyRunner and a boolean; running is the only boolean field.
     */
    static native void _$$Nest$fputb(ReadyRunner arg1, boolean arg2);

    /**
     * Only the second argument is stored; the first is not kept.
     */
    public ReadyRunner(ActivityRef arg1, ActivityRef arg2) {
        this.activity = arg2;
        this.running = false;
    }

    static {
        androidoyunclub.registerNativesForClass(112, ReadyRunner.class);
        Hidden0.special_clinit_112_30(ReadyRunner.class);
    }
}
