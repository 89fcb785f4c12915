package app.drm;

/** Hears the answer of a provisioning request: its body, a refused request, or a failure. */
public interface JsonMapper {
    void onResponse(byte[] data);

    void onError();

    /** The service refused the request as bad; by default that is a failure. */
    default void onBadRequest() {
        onError();
    }
}
