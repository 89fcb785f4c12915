/*
 * decode hands back the very string it receives, with no change.
 */
package com.netflix.mediaclient.service.user

object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
