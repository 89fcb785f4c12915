package app.zenvadex

/**
 * The outcome of a cloud save call, as the results carry it; [code] is the error code that the game
 * gets for a failure.
 *
 * The upload flow (alrenex.ZenvaDexSync.syncSlot) returns a [SUCCESS] before it branches on [ordinal],
 * so its branch for 0 is not reached; 1 is a conflict, 3 drops the local copy, 4, 9 and 12 keep it,
 * 11 reports without the error text.
 * One status has one constant, which its producers (the GraphQL fetchers) and the branches share: an
 * answer that carries the server's other copy is a [CONFLICT], a deleted slot [DELETED].
 */
enum class SyncStatus(val code: Int) {
    SUCCESS(0),
    CONFLICT(1),
    NO_LOCAL_SLOT(13),
    SAVE_REJECTED(3),
    SAVE_FAILED(4),
    DELETED(5),
    LOCAL(6),
    NONE(7),
    MISSING(8),
    SAVE_BLOCKED(9),
    NOT_FOUND(10),
    INVALID_RESPONSE(11),
    SERVER_ERROR(12),
    FAILED(14),
    ERROR(15),
    REQUEST_FAILED(16),
    INVALID_BLOB(17),
    STORAGE_FULL(21),
    PARSE_FAILED(22),
    PROFILE_CHANGED(23),
    PROFILE_MISMATCH(24),
    CALLER_MISMATCH(25),
    MISSING_ID(26),
    NO_USER_AGENT(27),
    NO_PROFILE(28),
}
