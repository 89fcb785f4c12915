/*
 * Adds a custom label to a view's click action and an optional hint to its accessibility node, on
 * top of what the default delegate already reports.
 */
package com.netflix.mediaclient.ui

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class ModifyAccessibilityPhrasesDelegate(private val actionLabel: String?, private val hintText: String?) : AccessibilityDelegateCompat() {
    companion object {
        private lateinit var hostParamName: String
        private lateinit var infoParamName: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(repeat: Boolean) {
            if (repeat) {
                initStrings(false)
            }
            ModifyAccessibilityPhrasesDelegate.hostParamName = UiVisibilityManager.decodeString("")
            ModifyAccessibilityPhrasesDelegate.infoParamName = UiVisibilityManager.decodeString("")
        }
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The default node info is filled first, so the label and hint below add to it. A null
        // argument leaves that part as the default set it.
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (actionLabel != null) {
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, actionLabel))
        }
        if (hintText != null) {
            info.setHintText(hintText)
        }
    }
}
