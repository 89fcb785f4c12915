package com.netflix.cl.model.game;

/**
 * Type of a cloud save read.
 */
public enum ZenvaDexReadType {
    getIds,
    readId;
}
