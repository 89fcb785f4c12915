/*
 * ResultListener whose a(int) is native; it keeps a final reference to the DownloadRunnable passed
 * in at construction, for use by that native body.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class DownloadListener implements ResultListener {

    public native void a(int arg1);

    final DownloadRunnable owner;

    DownloadListener(DownloadRunnable arg1) {
        this.owner = arg1;
    }

    static {
        androidoyunclub.registerNativesForClass(120, DownloadListener.class);
        Hidden0.special_clinit_120_20(DownloadListener.class);
    }
}
