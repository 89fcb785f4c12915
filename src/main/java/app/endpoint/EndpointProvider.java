package app.endpoint;

import java.net.URL;

/** Gives the URLs of the service: a path below its base, and the URL of its GraphQL endpoint. */
public interface EndpointProvider {
    String buildUrl(String path);

    URL getCachedUrl();
}
