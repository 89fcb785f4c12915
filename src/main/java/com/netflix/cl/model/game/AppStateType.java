package com.netflix.cl.model.game;

/**
 * State of the app in an app state change. No caller names a state yet.
 */
public enum AppStateType {
}
