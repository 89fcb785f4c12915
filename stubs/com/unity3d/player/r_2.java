package com.unity3d.player;

/** Stand-in for the engine's camera states; the engine's code names only the one it starts in. */
enum r_2 {
    c
}
