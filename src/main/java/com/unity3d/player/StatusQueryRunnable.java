/*
 * Runnable carrying a status query callback, a long token and three arrays of pack names, statuses
 * and sizes; run is native.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class StatusQueryRunnable implements Runnable {

    @Override
    public native void run();

    private IAssetPackManagerStatusQueryCallback callback;
    private int[] statuses;
    private long token;
    private String[] packNames;
    private int[] sizes;

    StatusQueryRunnable(
            IAssetPackManagerStatusQueryCallback arg1,
            long arg2,
            String[] arg4,
            int[] arg5,
            int[] arg6) {
        this.callback = arg1;
        this.token = arg2;
        // The arrays are stored by reference, not copied, so the caller must not change them
        // before run.
        this.packNames = arg4;
        this.statuses = arg5;
        this.sizes = arg6;
    }

    static {
        androidoyunclub.registerNativesForClass(129, StatusQueryRunnable.class);
        Hidden0.special_clinit_129_20(StatusQueryRunnable.class);
    }
}
