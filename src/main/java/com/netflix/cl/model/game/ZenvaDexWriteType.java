package com.netflix.cl.model.game;

/**
 * Type of a cloud save write.
 */
public enum ZenvaDexWriteType {
    deleteSlot,
    resolveSlotLocal,
    resolveSlotRemote,
    saveSlot;
}
