package com.netflix.cl.model.game;

/**
 * Status of a cloud save request.
 */
public enum ZenvaDexRequestStatus {
    received,
    sent;
}
