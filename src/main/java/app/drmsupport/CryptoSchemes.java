package app.drmsupport;

import com.netflix.mediaclient.util.AppIdentifiers;

import java.util.UUID;

/** The DRM scheme that the device must support. */
public final class CryptoSchemes {
    public static final UUID schemeUuid = AppIdentifiers.WIDEVINE_UUID;

    private CryptoSchemes() {
    }
}
