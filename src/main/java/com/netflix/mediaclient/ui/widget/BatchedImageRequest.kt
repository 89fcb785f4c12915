package com.netflix.mediaclient.ui.widget

/** Holds the string decoders of the widgets. */
object BatchedImageRequest {
    @JvmStatic
    fun decode(s: String): String = s
}
