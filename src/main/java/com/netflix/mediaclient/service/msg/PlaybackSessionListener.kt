package com.netflix.mediaclient.service.msg

import com.netflix.mediaclient.android.app.Status

/** Hears how the push-consent revocation request ended. */
interface PlaybackSessionListener {
    fun onSuccess()

    fun onError(status: Status)
}
