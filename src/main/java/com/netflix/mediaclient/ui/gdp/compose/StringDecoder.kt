/*
 * Gives back the string passed to it, unchanged.
 */
package com.netflix.mediaclient.ui.gdp.compose

fun decodeString(s: String): String = s
