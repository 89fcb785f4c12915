package com.netflix.cl.model.game;

/**
 * Outcome of a player identities request.
 */
public enum PlayerIdentityServiceStatus {
    errorLimitExceeded,
    errorNetwork,
    errorPlatformNotInitialized,
    errorUnknown,
    ok;
}
