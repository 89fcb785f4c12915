package com.netflix.cl.model.game;

/**
 * Area of the SDK in which an error occurred.
 */
public enum ErrorType {
    achievementsApi,
    appStore,
    auth,
    config,
    drm,
    identity,
    leaderboardApi,
    network,
    notification,
    profile,
    statsApi,
    zenvaDex;
}
