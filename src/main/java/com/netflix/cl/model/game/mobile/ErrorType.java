package com.netflix.cl.model.game.mobile;

/**
 * Area of the SDK in which an error occurred.
 */
public enum ErrorType {
    identity;
}
