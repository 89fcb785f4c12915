package com.unity3d.player;

/** Stand-in for the engine's asset-pack callback, which the game implements through the engine. */
public interface IAssetPackManagerMobileDataConfirmationCallback {
}
