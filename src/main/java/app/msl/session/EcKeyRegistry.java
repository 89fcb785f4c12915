package app.msl.session;

/** The store of the session's elliptic-curve keys. */
public interface EcKeyRegistry extends KeyStore {
}
