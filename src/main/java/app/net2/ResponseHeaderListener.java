package app.net2;

import java.util.List;
import java.util.Map;

/** Told of the headers of each answer of the service. */
public interface ResponseHeaderListener {
    void processHeaders(Map<String, List<String>> headers);
}
