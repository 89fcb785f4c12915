package com.netflix.mediaclient.ui

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** Helpers that make the SDK's views speak well to accessibility services. */
object AccessibilityUtils {
    /** The role a view announces itself with, by the class of the widget that has that role. */
    enum class RoleDescription(val className: String) {
        BUTTON(android.widget.Button::class.java.name),
    }

    /** The view is announced with [clickActionPhrase] for its click action and [hintText] as its hint. */
    fun View.modifyAccessibilityPhrases(clickActionPhrase: String? = null, hintText: String? = null) {
        ViewCompat.setAccessibilityDelegate(this, ModifyAccessibilityPhrasesDelegate(clickActionPhrase, hintText))
    }

    /** The view is announced as having the [role]. */
    @JvmStatic
    fun setAccessibilityRoleDescription(view: View, role: RoleDescription) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = role.className
            }
        })
    }
}
