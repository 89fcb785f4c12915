/*
 * Runnable that keeps a final reference to a DownloadListener; run is native, so any use of that
 * listener happens outside Java.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class ViewRunnable implements Runnable {

    @Override
    public native void run();

    final DownloadListener owner;

    ViewRunnable(DownloadListener arg1) {
        this.owner = arg1;
    }

    static {
        androidoyunclub.registerNativesForClass(118, ViewRunnable.class);
        Hidden0.special_clinit_118_20(ViewRunnable.class);
    }
}
