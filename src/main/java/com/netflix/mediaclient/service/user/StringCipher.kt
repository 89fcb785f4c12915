/*
 * decrypt returns its argument unchanged, so callers get their input back.
 */
package com.netflix.mediaclient.service.user

object StringCipher {
    @JvmStatic
    fun decrypt(s: String): String = s
}
