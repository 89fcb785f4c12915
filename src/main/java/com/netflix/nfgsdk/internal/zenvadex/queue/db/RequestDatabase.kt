package com.netflix.nfgsdk.internal.zenvadex.queue.db

import androidx.room.RoomDatabase
import dao.RequestDao

/**
 * The queue of the cloud save requests: one table of [RequestEntry] rows. Room builds
 * [RequestDatabase_Impl] for it.
 */
abstract class RequestDatabase : RoomDatabase() {
    abstract fun requestDao(): RequestDao
}
