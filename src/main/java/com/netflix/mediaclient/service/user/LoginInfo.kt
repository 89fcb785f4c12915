package com.netflix.mediaclient.service.user

/** The kind of the sign-in last started (with a password, with a shared token), for the logs of the next one. */
class LoginInfo {
    @Volatile
    var lastLoginType: String? = null
        private set

    fun setLoginType(type: String?) {
        lastLoginType = type
    }
}
