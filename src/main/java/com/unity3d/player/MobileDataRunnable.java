/*
 * Runnable pairing a mobile data confirmation callback with one boolean; run is native.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class MobileDataRunnable implements Runnable {

    @Override
    public native void run();

    private IAssetPackManagerMobileDataConfirmationCallback callback;
    private boolean allowMobileData;

    /**
     * No Java code here changes either field after construction, so each instance keeps the same
     * pair for its whole life.
     */
    MobileDataRunnable(
            IAssetPackManagerMobileDataConfirmationCallback arg1,
            boolean arg2) {
        this.callback = arg1;
        this.allowMobileData = arg2;
    }

    static {
        androidoyunclub.registerNativesForClass(123, MobileDataRunnable.class);
        Hidden0.special_clinit_123_20(MobileDataRunnable.class);
    }
}
