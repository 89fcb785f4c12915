package com.netflix.mediaclient.ui.profiles_gate.pin

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Submits the PIN typed when the keyboard's done action is pressed and the PIN is long enough. */
class EditorActionListener(private val fragment: ProfilePinDialogFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        val pin = view.text.toString()
        if (fragment.longEnoughToManuallySubmit(pin.length)) {
            fragment.processUserInputPin(pin)
        } else {
            fragment.showErrorIcon(true)
        }
        return true
    }
}
