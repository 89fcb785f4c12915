package util;

/** A digest whose state can be copied, so that a keyed MAC can restart from its precomputed pads. */
public interface CloneableDigest {
}
