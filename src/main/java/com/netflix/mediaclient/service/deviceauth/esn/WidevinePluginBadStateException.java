package com.netflix.mediaclient.service.deviceauth.esn;

/** The device's Widevine plug-in answered with an empty or rejected property. */
public class WidevinePluginBadStateException extends Exception {
    public WidevinePluginBadStateException(final String message) {
        super(message);
    }
}
