package app.msl.session;

import java.security.PrivateKey;

/** A store of the session's keys. */
public interface KeyStore {
    PrivateKey getPrivateKey(String alias);
}
