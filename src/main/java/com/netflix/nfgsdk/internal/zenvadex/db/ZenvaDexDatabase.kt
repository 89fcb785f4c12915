package com.netflix.nfgsdk.internal.zenvadex.db

import androidx.room.RoomDatabase

/**
 * The local store of the cloud save slots: one table of [Slot] rows. Room builds
 * [ZenvaDexDatabase_Impl] for it.
 */
abstract class ZenvaDexDatabase : RoomDatabase() {
    abstract fun slotDao(): SlotDao
}
