/*
 * Holds a response's trailing headers, and substitutes an empty map when the given map is null.
 */
package msl;

import java.util.Collections;
import java.util.Map;

/** Headers that follow a response's body. */
public final class Trailers {
    public final Map<String, String> values;

    public Trailers(Map<String, String> values) {
        this.values = values == null ? Collections.<String, String>emptyMap() : values;
    }
}
