package app.msl.session;

/** The secure-message session as a cached answer names it (MslSessionBase). */
public interface SessionCallback {
}
