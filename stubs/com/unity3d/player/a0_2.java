package com.unity3d.player;

/** Stand-in for an engine type that the engine's own classes name; its work is native. */
interface a0_2 {
}
