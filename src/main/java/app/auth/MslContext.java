package app.auth;

/** The platform that the secure-message session runs on (the SDK's app context). */
public interface MslContext {
}
