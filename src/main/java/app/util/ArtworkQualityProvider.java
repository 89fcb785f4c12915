package app.util;

import java.util.List;

/** List helpers for the toString of the HTTP calls. */
public final class ArtworkQualityProvider {
    private ArtworkQualityProvider() {
    }

    /** Appends the list and a closing character, and gives the whole text. */
    public static String appendList(StringBuilder builder, List<?> list, char closing) {
        return builder.append(list).append(closing).toString();
    }
}
