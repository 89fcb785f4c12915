package app.msl.session;

/** The store of the session's RSA keys. */
public interface ErrorHandler extends KeyStore {
}
