package com.unity3d.player;

/** Stand-in for the engine's result callback, which its download listener implements. */
interface ResultListener {
    void a(int result);
}
