/*
 * Keeps the parts of a request (scheme, host, query parameters, path and fragment) in final fields
 * and joins them into one diagnostic string. The separators and labels are static strings that are
 * loaded when the class initialises and can be reloaded through initStrings.
 */
package app.error;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RequestInfo {
    public final String scheme;
    public final String host;
    public final Map parameters;
    public final String path;
    public final String fragment;
    static String schemeSeparator;
    static String fragmentSeparator;
    static String noParameters;
    static String prefixLabel;
    static String parameterSeparator;
    static String pathSeparator;
    static String hostSeparator;
    static {
        initStrings(false);
    }
    /**
     * The map is stored as given, not copied, so later changes the caller makes to it appear in
     * toString.
     */
    public RequestInfo(String scheme, String host, HashMap parameters, String path, String fragment) {
        this.scheme = scheme;
        this.host = host;
        this.parameters = parameters;
        this.path = path;
        this.fragment = fragment;
    }
    public static void initStrings(boolean updated) {
        if (updated) initStrings(false);
        schemeSeparator = StringDecoder.decode("");
        prefixLabel = StringDecoder.decode("");
        hostSeparator = StringDecoder.decode("");
        parameterSeparator = StringDecoder.decode("");
        noParameters = StringDecoder.decode("");
        pathSeparator = StringDecoder.decode("");
        fragmentSeparator = StringDecoder.decode("");
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(prefixLabel);
        sb.append(scheme).append(schemeSeparator).append(host).append(hostSeparator);
        String empty = "";
        // A null or empty map prints the noParameters label. Otherwise each entry is written as
        // key=value, with parameterSeparator only between entries, in the HashMap's iteration
        // order. For example, keys a and b give a=1, then the separator, then b=2. Keys and values
        // must be Strings, or the casts throw.
        if (parameters == null || parameters.size() < 1) {
            sb.append(noParameters);
        } else {
            sb.append(empty);
            boolean first = true;
            for (String string : (Set<String>) parameters.keySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append(parameterSeparator);
                }
                sb.append(string).append('=').append((String) parameters.get(string));
            }
            sb.append(empty);
        }
        // A null path or fragment is written as the text null rather than skipped.
        sb.append(pathSeparator).append(path).append(fragmentSeparator).append(fragment).append(empty);
        return sb.toString();
    }

}
