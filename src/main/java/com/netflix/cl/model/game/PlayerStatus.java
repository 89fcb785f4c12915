package com.netflix.cl.model.game;

/**
 * Status of one player of a player identities response.
 */
public enum PlayerStatus {
    notFound,
    ok,
    unavailable;
}
