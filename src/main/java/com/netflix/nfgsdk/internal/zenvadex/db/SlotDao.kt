package com.netflix.nfgsdk.internal.zenvadex.db

/**
 * Access to the slot table of [ZenvaDexDatabase]; zenvadex.SlotDaoImpl carries the statements and
 * queries that zenvadex.Defaults runs.
 */
interface SlotDao
