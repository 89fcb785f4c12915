package com.netflix.mediaclient.util

import android.os.Bundle
import app.activity.StatusCodeError2
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.errors.SdkErrorFragment

object SlotDatabaseImpl {

    // The status that SdkErrorFragment.newInstance put into the fragment's arguments. Without a
    // code there, the code is lastErrorCodeValue; a value that no status code has reads as INTERNAL_ERROR.
    @JvmStatic
    fun fromBundle(args: Bundle, lastErrorCodeValue: Int): Status {
        val value: Int = args.getInt(SdkErrorFragment.keyStatusCode, lastErrorCodeValue)
        val code: StatusCode = StatusCode.values().firstOrNull { it.value == value } ?: StatusCode.INTERNAL_ERROR
        val status = StatusCodeError2(code)
        status.message = args.getString(SdkErrorFragment.keyMessage)
        return status
    }
}
