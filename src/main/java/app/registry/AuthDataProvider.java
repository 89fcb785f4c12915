package app.registry;

import app.error.AuthData;

/** Gives the user that the secure-message session currently speaks for. */
public interface AuthDataProvider {
    AuthData getAuthData();
}
