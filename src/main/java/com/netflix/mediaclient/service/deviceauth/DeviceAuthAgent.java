package com.netflix.mediaclient.service.deviceauth;

import com.netflix.mediaclient.service.Agent;

import app.session2.SessionInfo;
import app.session2.DeviceSession;

/**
 * The agent of the device's identity: the DRM-backed device session and its id, the device id and
 * the single sign-on token shared with the other games of the device, and the key that protects the
 * account's cached data.
 */
public interface DeviceAuthAgent extends Agent {
    /** The kind of device, as the service counts it (phone, tablet, TV...). */
    int getConnectionType();

    boolean isSupported();

    /** Writes the single sign-on token to the store that the games of the device share. */
    void storeSsoToken(String ssoToken);

    /** Writes the device id to the store that the games of the device share. */
    void storeDeviceId(String deviceId);

    String getDeviceId();

    /** The DRM-backed session that identifies the device. */
    DeviceSession getDrmSession();

    /** The device's identity as the other parts see it: its DRM-backed session. */
    default DeviceSession getDeviceIdentity() {
        return getDrmSession();
    }

    /** The status code of the agent's start, 0 when it started well. */
    int getStatusCode();

    /** What the account's encrypted cache is keyed with. */
    SessionInfo getCredentialProvider();

    void release();
}
