package com.unity3d.player;

import android.view.View;

/** Stand-in for the engine's rendering view, whose work is native. */
class Q extends View {
    Q(UnityPlayerForActivityOrService player) {
        super(player.getContext());
    }
}
