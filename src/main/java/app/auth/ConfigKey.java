package app.auth;

/** What a stored key is for: the default key of the account's encrypted cache, or a key of the secure message layer. */
public enum ConfigKey {
    DEFAULT,
    RSA,
    EC,
    RSA_KEY,
    EC_KEY
}
