package app.header;

import app.auth.IdentityContext;
import app.context.AppComponent;
import app.msl.entity.CryptoContext;
import app.msl.entity.EntityIdData;

/** Makes the entity proof of the device: its id, as the device's identity gives it. */
public final class ZenvaDexProvider {
    private ZenvaDexProvider() {
    }

    public static CryptoContext create(IdentityContext identity) {
        return new EntityIdData(((AppComponent) identity).getEntityId());
    }
}
