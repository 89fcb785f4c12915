/*
 * Runnable that keeps a final reference to its DownloadManager; run is native, so all of its work
 * on the owner happens outside Java.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class RefreshRunnable implements Runnable {

    @Override
    public native void run();

    final DownloadManager owner;

    RefreshRunnable(DownloadManager arg1) {
        this.owner = arg1;
    }

    static {
        androidoyunclub.registerNativesForClass(124, RefreshRunnable.class);
        Hidden0.special_clinit_124_20(RefreshRunnable.class);
    }
}
