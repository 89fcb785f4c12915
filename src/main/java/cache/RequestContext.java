package cache;

/** The request that a cached answer is looked up for. */
public interface RequestContext {
    String getUrl();
}
