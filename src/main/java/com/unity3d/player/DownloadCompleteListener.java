/*
 * Completion listener for a Google Play services Task that holds the player, one download status
 * callback and the requested pack names; onComplete is native.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class DownloadCompleteListener implements OnCompleteListener {

    @Override
    public native void onComplete(Task arg1);

    private UnityPlayer player;
    private IAssetPackManagerDownloadStatusCallback callback;
    private String[] packNames;

    public DownloadCompleteListener(
            UnityPlayer arg1,
            IAssetPackManagerDownloadStatusCallback arg2,
            String[] arg3) {
        super();
        this.player = arg1;
        this.callback = arg2;
        // Only the array reference is stored, not a copy, so later changes the caller makes to it
        // show through here.
        this.packNames = arg3;
    }

    /**
     * Private native helper taking a string, two ints and a long.
     */
    private native void a(String arg1, int arg2, int arg3, long arg4);

    static {
        androidoyunclub.registerNativesForClass(127, DownloadCompleteListener.class);
        Hidden0.special_clinit_127_30(DownloadCompleteListener.class);
    }
}
