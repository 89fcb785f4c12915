package com.unity3d.player;

/** Stand-in for an engine class that the engine's own classes name as a type; its work is native. */
class DownloadManager {
}
