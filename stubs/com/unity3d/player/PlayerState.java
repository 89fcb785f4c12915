package com.unity3d.player;

/** Stand-in for the engine's render-thread states; the engine's code names only the first. */
enum PlayerState {
    INITIAL
}
