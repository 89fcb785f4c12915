package com.netflix.cl.model.game;

/**
 * Type of the player's engagement with the game.
 */
public enum EngagementType {
    active;
}
