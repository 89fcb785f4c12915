package net;

import app.activity.AgentErrorCode;

/** Hears whether the device's DRM is ready for the session, or why not. */
public interface DrmListener {
    void onReady();

    void onError(AgentErrorCode error);
}
