package com.netflix.mediaclient.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

object ModifierUtils {

    // Tags the element so that it can be found by its id.
    @JvmStatic
    fun withTag(modifier: Modifier, tag: String): Modifier {
        return modifier.testTag(tag)
    }
}
