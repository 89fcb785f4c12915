/*
 * Runnable that carries one pack's progress details: the owning manager, pack name, status, error
 * code, percent, a wifi-only flag and two byte counts; run is native.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class DownloadRunnable implements Runnable {

    @Override
    public native void run();

    /**
     * All fields are final and set once in the constructor, so under Java's final-field rules
     * another thread that runs this runnable sees them fully set without locking.
     */
    final DownloadManager owner;
    final String packName;
    final int status;
    final int errorCode;
    final int percent;
    final boolean wifiOnly;
    final long bytesDownloaded;
    final long bytesTotal;

    DownloadRunnable(
            DownloadManager arg1,
            String arg2,
            int arg3,
            int arg4,
            int arg5,
            boolean arg6,
            long arg7,
            long arg9) {
        this.owner = arg1;
        this.packName = arg2;
        this.status = arg3;
        this.errorCode = arg4;
        this.percent = arg5;
        this.wifiOnly = arg6;
        this.bytesDownloaded = arg7;
        this.bytesTotal = arg9;
    }

    static {
        androidoyunclub.registerNativesForClass(122, DownloadRunnable.class);
        Hidden0.special_clinit_122_20(DownloadRunnable.class);
    }
}
