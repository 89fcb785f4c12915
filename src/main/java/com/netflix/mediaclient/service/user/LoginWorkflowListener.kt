package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status

/** Hears how a sign-in with email and password ended. */
interface LoginWorkflowListener {
    fun onPasswordLoginComplete(result: Status)
}
