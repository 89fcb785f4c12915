/* Stand-in for the maker's fork of Volley (see ../Request): a cache that keeps nothing. */
package com.netflix.android.volley.toolbox;

import com.netflix.android.volley.Cache;

public class NoCache implements Cache {
    @Override
    public Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Entry entry) {
    }
}
