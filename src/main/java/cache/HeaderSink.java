package cache;

/** Takes the headers of a cached answer. */
public interface HeaderSink {
    void header(String name, String value);
}
