package msl;

/** Gives the user id token that a session's messages carry, or refuses. */
public interface TokenStore {
    void abort();

    Clip getContext();
}
