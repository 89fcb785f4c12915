package app.error;

import msl.Clip;
import msl.EntityIdentity;

/** The tokens kept under a device id whose migration to a new id is pending. */
public final class CacheEntry {
    public final String esn;
    public final EntityIdentity sessionToken;
    public final Clip userToken;

    public CacheEntry(String esn, EntityIdentity sessionToken, Clip userToken) {
        this.esn = esn;
        this.sessionToken = sessionToken;
        this.userToken = userToken;
    }
}
