package cache;

import java.util.Comparator;

/** Orders the disk cache's entries for eviction: the oldest first. */
public final class EvictionOrder implements Comparator<Object> {
    public final DiskCache cache;

    public EvictionOrder(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object left, Object right) {
        return Long.compare(((FileCacheEntry) left).lastModified, ((FileCacheEntry) right).lastModified);
    }
}
