package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;

/** Hears how a request to the user agent ended; each request reports to its own method. */
public interface UserAgentCallback {
    default void onLoginComplete(Status status, String profileGuid, String profileName) {
    }

    default void onLogoutComplete(Status status, String message) {
    }

    default void onProfileChangeComplete(Status status, String profileGuid, String profileName, String message) {
    }
}
