/*
 * Success listener for a Google Play services Task whose onSuccess is native.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

import com.google.android.gms.tasks.OnSuccessListener;

class MobileDataSuccessListener implements OnSuccessListener {

    /**
     * The listener type is raw, so the task result arrives as a plain Object and any cast is left
     * to the native body.
     */
    @Override
    public native void onSuccess(Object arg1);

    private UnityPlayer player;
    private IAssetPackManagerMobileDataConfirmationCallback callback;

    /**
     * Both the player and the mobile data confirmation callback are stored for that native body.
     */
    public MobileDataSuccessListener(
            UnityPlayer arg1,
            IAssetPackManagerMobileDataConfirmationCallback arg2) {
        super();
        this.player = arg1;
        this.callback = arg2;
    }

    static {
        androidoyunclub.registerNativesForClass(125, MobileDataSuccessListener.class);
        Hidden0.special_clinit_125_20(MobileDataSuccessListener.class);
    }
}
