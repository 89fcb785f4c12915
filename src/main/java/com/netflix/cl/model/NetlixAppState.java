package com.netflix.cl.model;

/**
 * Whether the app was in the foreground or the background.
 */
public enum NetlixAppState {
    background,
    foreground;
}
