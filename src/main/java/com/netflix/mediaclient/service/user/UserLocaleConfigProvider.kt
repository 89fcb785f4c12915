package com.netflix.mediaclient.service.user

import android.content.Context

/** Holds the one locale manager of the app, made on first use from the application's context. */
object UserLocaleConfigProvider {
    @Volatile
    private var instance: ZenvaDexInstances? = null

    @JvmStatic
    fun getInstance(context: Context): ZenvaDexInstances {
        return instance ?: synchronized(this) {
            instance ?: ZenvaDexInstances(context.applicationContext ?: context).also { instance = it }
        }
    }
}
