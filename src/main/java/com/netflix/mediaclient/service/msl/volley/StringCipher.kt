/*
 * Returns each string exactly as given; decode performs no transformation at all.
 */
package com.netflix.mediaclient.service.msl.volley

object StringCipher {
    @JvmStatic
    fun decode(s: String): String = s
}
