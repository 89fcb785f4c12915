package app.zenvadex.sync

/** The store whose queued requests a [SyncManager] carries out; [ZenvaDexSyncer] is the one there is. */
interface SaveSync
