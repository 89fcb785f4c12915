package com.netflix.cl.model.envelope;

/**
 * An operation of a {@link ReverseDelta}.
 */
public interface Operation {
}
