/* Stand-in for the maker's copy of org.json (com.netflix.android.org.json): hands on to org.json. */
package com.netflix.android.org.json;

public class JSONException extends org.json.JSONException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause);
    }
}
