/*
 * Hands back the string it is given, unchanged, from one static call.
 */
package com.netflix.nfgsdk.internal

object StringDecryptor {
    @JvmStatic
    fun decrypt(s: String): String = s
}
