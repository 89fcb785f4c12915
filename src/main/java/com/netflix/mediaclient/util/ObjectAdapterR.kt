package com.netflix.mediaclient.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The state of the service app that the SDK's sign-in leans on: whether the sign-in must check it at
 * all (a service app is named), whether it is installed, enabled and usable, and whether the player
 * has acknowledged that it is not.
 */
class ObjectAdapterR private constructor(private val context: Context) {
    private val servicePackage: String = StringDecoder.decode("")
    private val acknowledgedKey: String = StringDecoder.decode("")

    val checkRequired: Boolean
        get() = servicePackage.isNotEmpty()

    val installed: Boolean
        get() = applicationInfo() != null

    val enabled: Boolean
        get() = applicationInfo()?.enabled == true

    /** The service app is usable by the SDK: installed and enabled. */
    val compatible: Boolean
        get() = installed && enabled

    var acknowledged: Boolean
        get() = PreferenceReader.getBoolean(context, acknowledgedKey)
        set(value) = PreferenceReader.putBoolean(context, acknowledgedKey, value)

    private fun applicationInfo() = try {
        context.packageManager.getApplicationInfo(servicePackage, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    companion object {
        @Volatile
        private var instance: ObjectAdapterR? = null

        @JvmStatic
        fun getInstance(context: Context): ObjectAdapterR {
            return instance ?: synchronized(this) {
                instance ?: ObjectAdapterR(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
