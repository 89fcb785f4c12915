package com.unity3d.player;

import android.content.Context;

/**
 * Stand-in for the engine's player as an activity or a service hosts it; see {@link UnityPlayer}.
 */
public class UnityPlayerForActivityOrService extends UnityPlayer {
    public UnityPlayerForActivityOrService(Context context) {
        super(context);
    }
}
