package app.storage

/** What hands a database the key store that its passphrase comes from ([KeyStoreProvider]). */
interface KeyProvider
