package app.msl.session;

/** The secure-message session as a request sees it: what sends the request's message (MslSessionBase). */
public interface MslSessionLifecycle {
}
