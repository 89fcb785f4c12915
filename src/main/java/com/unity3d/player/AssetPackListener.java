/*
 * Receives asset pack state updates from the Play asset delivery library through the native
 * onStateUpdate. It keeps the owning manager, the player and a set of download status callbacks
 * that starts with the constructor's callback; a HashSet holds each callback object at most once.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import java.util.HashSet;

class AssetPackListener implements AssetPackStateUpdateListener {

    @Override
    public native void onStateUpdate(AssetPackState arg1);

    final AssetPackManager2 owner;
    private UnityPlayer player;
    private HashSet callbacks;

    /**
     * Static native accessor that takes a listener and returns a HashSet; callbacks is the only
     * HashSet field here.
     */
    static native HashSet _$$Nest$fgeta(AssetPackListener arg1);

    public AssetPackListener(
            AssetPackManager2 arg1,
            UnityPlayer arg2,
            IAssetPackManagerDownloadStatusCallback arg3) {
        super();
        this.owner = arg1;
        this.player = arg2;
        // The set must exist before add, or add would throw NullPointerException.
        this.callbacks = new HashSet();
        this.callbacks.add(arg3);
    }

    static {
        androidoyunclub.registerNativesForClass(121, AssetPackListener.class);
        Hidden0.special_clinit_121_30(AssetPackListener.class);
    }
}
