package com.unity3d.player.a;

/** Stand-in for the engine's camera-frame callback, which its camera classes hold. */
public interface a_2 {
}
