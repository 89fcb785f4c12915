/*
 * decode is an identity function: the output always equals its input.
 */
package com.netflix.mediaclient.service.user

object StringDecoder3 {
    @JvmStatic
    fun decode(s: String): String = s
}
