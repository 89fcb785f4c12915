package app.entityauth;

import app.msl.entity.EntityEncoding;

/** Decides which entity may use which entity scheme. */
public interface StatusConverter {
    /** Throws (unchecked) when the entity may not use the scheme. */
    void validate(String entityId, EntityEncoding scheme);

    /** Forgets what it learned, so that the next check starts afresh. */
    void reset();
}
