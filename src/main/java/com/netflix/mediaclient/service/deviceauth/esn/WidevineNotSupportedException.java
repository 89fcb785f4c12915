package com.netflix.mediaclient.service.deviceauth.esn;

/** The device's DRM does not support Widevine, so the device id cannot be made from it. */
public class WidevineNotSupportedException extends Exception {
    public WidevineNotSupportedException(final String message) {
        super(message);
    }
}
