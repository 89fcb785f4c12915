/*
 * Provides an AlertDialog subclass and a builder that stores a title, message, up to two buttons
 * and cancelability, then applies them all in create. Every field stays unset until its setter
 * runs. create skips any button whose label is null, so a listener given with a null label is
 * dropped. Each setter returns the same builder for chaining, and each create call makes a new
 * dialog from the current values.
 */
package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** The alert dialog that the SDK's screens show; made by its [Builder]. */
class UpdateDialog(context: Context) : AlertDialog(context) {

    /** Collects the title, message, buttons and cancelability of the dialog to create. */
    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positiveLabel: CharSequence? = null
        private var positiveListener: DialogInterface.OnClickListener? = null
        private var negativeLabel: CharSequence? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        /**
         * True by default, so a dialog built without setCancelable(false) can be cancelled with
         * the back key.
         */
        private var cancelable: Boolean = true

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setPositiveButton(label: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {
            positiveLabel = label
            positiveListener = listener
            return this
        }

        fun setNegativeButton(label: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {
            negativeLabel = label
            negativeListener = listener
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun create(): UpdateDialog {
            // create only builds the dialog. The caller still has to call show.
            val dialog = UpdateDialog(context)
            dialog.setTitle(title)
            dialog.setMessage(message)
            if (positiveLabel != null) {
                // A null listener still adds the button, and a click on it then only dismisses the
                // dialog.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveLabel, positiveListener)
            }
            if (negativeLabel != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeLabel, negativeListener)
            }
            dialog.setCancelable(cancelable)
            return dialog
        }
    }
}
