package app.auth;

/** The identity of the device that the secure-message session speaks for. */
public interface IdentityContext {
    /** The id of the device as the service knows it. */
    String getEntityId();
}
