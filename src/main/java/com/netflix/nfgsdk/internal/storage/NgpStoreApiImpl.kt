/*
 * Keeps this app's copy of each shared store as JSON in a private preferences file and passes
 * writes and reads on to the other apps' providers. Each public method only picks a key constant
 * and, for reads, the blob class to parse into; the same key names both the preference entry and
 * the provider column. A write stores the local copy before it schedules the sync. A read takes
 * the local value at call time and hands it to StoreRequest, which answers the callback later.
 */
package com.netflix.nfgsdk.internal.storage

import agent.AgentProvider
import android.content.Context
import android.content.SharedPreferences
import app.contentsync.ContentSyncTask
import app.contentsync.ProviderScanner
import com.netflix.mediaclient.util.JsonUtil
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * [NgpStoreApi] over the providers that [ProviderScanner] finds. This app's own copy of each store
 * is kept as JSON in its own preferences; a write also goes to the other apps' providers through
 * [ContentSyncTask], and a read goes through [StoreRequest].
 */
class NgpStoreApiImpl(
    clientContext: PlatformClientContext,
    dataSource: AgentProvider
) : ProviderScanner(clientContext, dataSource) {

    private val preferences: SharedPreferences =
        clientContext.d().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

    override fun writeSsoStore(blob: NgpStoreApi.NgpSsoStoreBlob) = write(SSO_KEY, blob)

    override fun readSsoStore(callback: NgpStoreApi.NgpStoreReadCallback) =
        read(SSO_KEY, NgpStoreApi.NgpSsoStoreBlob::class.java, callback)

    override fun writeDeviceIdStore(blob: NgpStoreApi.NgpDeviceIdStoreBlob) = write(DEVICE_ID_KEY, blob)

    override fun readDeviceIdStore(callback: NgpStoreApi.NgpStoreReadCallback) =
        read(DEVICE_ID_KEY, NgpStoreApi.NgpDeviceIdStoreBlob::class.java, callback)

    override fun writeLogoutStore(blob: NgpStoreApi.LogoutStoreBlob) = write(LOGOUT_KEY, blob)

    override fun readLogoutStore(callback: NgpStoreApi.NgpStoreReadCallback) =
        read(LOGOUT_KEY, NgpStoreApi.LogoutStoreBlob::class.java, callback)

    override fun writeFeatureFlagsStore(blob: NgpStoreApi.FeatureFlagsBlob) = write(FEATURE_FLAGS_KEY, blob)

    override fun readFeatureFlagsStore(callback: NgpStoreApi.NgpStoreReadCallback) =
        read(FEATURE_FLAGS_KEY, NgpStoreApi.FeatureFlagsBlob::class.java, callback)

    fun write(key: String, blob: Any) {
        val value: String = JsonUtil.gson.toJson(blob)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read made right after this write already sees the new JSON.
        preferences.edit().putString(key, value).apply()
        // The sync carries the same JSON string; the task sends it under the store's key as its
        // column, and buildValue passes its target on as a String unchanged.
        object : ContentSyncTask(this, value) {
            override fun getColumnName(): String = key

            override fun buildValue(target: Any?): String = target as String
        }.scheduleUpdate()
    }

    /**
     * A missing local entry gives null, which StoreRequest passes on as the local answer without
     * parsing it.
     */
    fun read(key: String, type: Class<*>, callback: NgpStoreApi.NgpStoreReadCallback) {
        object : StoreRequest(this, callback) {
            override fun getStoreKey(): String = key

            /**
             * Parses each answer into the store's blob class; readSsoStore, for example, uses key
             * sso and NgpSsoStoreBlob.
             */
            override fun onResult(value: String): Any? = JsonUtil.gson.fromJson(value, type)
        }.scheduleRead(preferences.getString(key, null))
    }

    companion object {
        /**
         * Changing one of these keys makes reads miss entries already stored under the old key.
         */
        const val STORE_NAME: String = "ngp_store"
        const val SSO_KEY: String = "sso"
        const val DEVICE_ID_KEY: String = "device_id"
        const val LOGOUT_KEY: String = "logout"
        const val FEATURE_FLAGS_KEY: String = "feature_flags"
    }
}
