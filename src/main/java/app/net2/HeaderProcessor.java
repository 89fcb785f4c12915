/*
 * Receives a response's header map, joins each header's value list into one string with a
 * separator, and forwards the values of two header names, matched case-insensitively, to the
 * owning component's header handler. HttpRequestTask.getResponseHeaders calls processHeaders on
 * each lookup. The two names and the separator are static and are set by initStrings when the
 * class loads.
 */
package app.net2;

import app.auth.IdentityContext;
import app.context.AppComponent;

import java.util.List;
import java.util.Map;

public final class HeaderProcessor implements ResponseHeaderListener, HeaderCallback {
    public final IdentityContext owner;
    static String firstHeaderName;
    static String headerValueSeparator;
    static String secondHeaderName;

    static {
        initStrings(false);
    }

    /**
     * A null map is ignored; otherwise every key is visited once.
     */
    public final void processHeaders(Map<String, List<String>> headers) {
        if (headers == null) {
            return;
        }
        headers.size();
        for (String key : headers.keySet()) {
            List<String> list = headers.get(key);
            String value;
            // A null list yields a null value, which is never forwarded. For ["a", "b"] the value
            // is "a", then the separator, then "b"; an empty list yields an empty string, which is
            // forwarded.
            if (list == null) {
                value = null;
            } else {
                // Joins all values of the header with the separator
                StringBuilder builder = new StringBuilder();
                boolean first = true;
                for (String item : list) {
                    if (first) {
                        first = false;
                    } else {
                        builder.append(headerValueSeparator);
                    }
                    builder.append(item);
                }
                value = builder.toString();
            }
            // The two name checks are independent, so a key matching both names reaches both
            // handlers.
            if (firstHeaderName.equalsIgnoreCase(key) && value != null) {
                // The cast holds because the constructor accepts only an AppComponent as owner.
                AppComponent component = (AppComponent) this.owner;
                component.headerHandler.onFirstHeader(value);
            }
            if (secondHeaderName.equalsIgnoreCase(key) && value != null) {
                AppComponent component2 = (AppComponent) this.owner;
                component2.headerHandler.onSecondHeader(value);
                // Entered only if loopCounter was lowered below its initial value
                if (HeaderProcessor.loopCounter <= 5561) {
                    while (true) {
                        int counter = HeaderProcessor.loopCounter;
                        int next = counter + 130;
                        if (next != 15) {
                            if (next != 38) {
                                continue;
                            }
                        } else {
                            HeaderProcessor.loopCounter = (counter ^ 0xa84) >> 2;
                        }
                        HeaderProcessor.loopCounter = HeaderProcessor.loopCounter % 96 % 125 * 124;
                    }
                }
            }
        }
    }

    /**
     * The owner is stored as an IdentityContext, but only an AppComponent is accepted, which the
     * casts in processHeaders depend on.
     */
    public HeaderProcessor(AppComponent component) {
        this.owner = component;
    }

    public static void initStrings(boolean reload) {
        if (reload) {
            initStrings(false);
        }
        secondHeaderName = ResponseData.decryptString("");
        firstHeaderName = ResponseData.decryptString("");
        headerValueSeparator = ResponseData.decryptString("");
    }

    public static int loopCounter = 5562;
}
