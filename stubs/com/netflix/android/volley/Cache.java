/* Stand-in for the maker's fork of Volley (see Request): where responses may be kept. */
package com.netflix.android.volley;

import java.util.Map;

public interface Cache {
    Entry get(String key);

    void put(String key, Entry entry);

    /** A kept response. */
    final class Entry {
        public byte[] data;
        public Map<String, String> responseHeaders;
        public long ttl;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
