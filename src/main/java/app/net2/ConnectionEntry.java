package app.net2;

/** A connection that an HTTP call opened ({@link app.http.PendingRequest}). */
public interface ConnectionEntry {
}
