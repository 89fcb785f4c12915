package app.session2;

/** A session that identifies the device; its unique id keys the account's encrypted cache. */
public interface SessionInfo {
}
