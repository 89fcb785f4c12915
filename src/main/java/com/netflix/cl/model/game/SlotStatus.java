package com.netflix.cl.model.game;

/**
 * Where the current data of a cloud save slot is.
 */
public enum SlotStatus {
    conflict,
    local,
    remote;
}
