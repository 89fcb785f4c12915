package app.auth;

/** What gives the session's crypto contexts their DRM-backed crypto. */
public interface ClientContext {
}
