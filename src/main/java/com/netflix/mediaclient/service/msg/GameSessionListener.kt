package com.netflix.mediaclient.service.msg

import com.netflix.mediaclient.android.app.Status

/** Hears how the push-consent (token registration) request ended. */
interface GameSessionListener {
    fun onSuccess()

    fun onError(status: Status)
}
