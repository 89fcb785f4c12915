package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import com.netflix.mediaclient.service.error.AlertDialogDescriptor

/** Makes the builders of the SDK's alert dialogs from their descriptors. */
object AlertDialogFactory {

    /** An alert with a second, negative button beside the positive one. */
    class TwoButtonAlertDialogDescriptor(
        title: String?,
        message: String?,
        positiveLabel: String?,
        positiveAction: Runnable?,
        val negativeLabel: String?,
        val negativeAction: Runnable?,
    ) : AlertDialogDescriptor(title, message, positiveLabel, positiveAction)

    /** A button's action runs on the [handler] (at once when there is none) after the dialog closes. */
    private fun buttonListener(handler: Handler?, action: Runnable?): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            if (action != null) {
                if (handler != null) {
                    handler.post(action)
                } else {
                    action.run()
                }
            }
        }
    }

    @JvmStatic
    fun createDialog(context: Context, handler: Handler?, descriptor: AlertDialogDescriptor): UpdateDialog.Builder {
        val builder = UpdateDialog.Builder(context)
            .setTitle(descriptor.title)
            .setMessage(descriptor.message)
            .setPositiveButton(descriptor.positiveLabel, buttonListener(handler, descriptor.positiveAction))
        if (descriptor is TwoButtonAlertDialogDescriptor) {
            builder.setNegativeButton(descriptor.negativeLabel, buttonListener(handler, descriptor.negativeAction))
        }
        return builder
    }
}
