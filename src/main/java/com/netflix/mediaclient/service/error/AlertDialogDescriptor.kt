package com.netflix.mediaclient.service.error

/** What an alert shows: its title, message and the label and action of its positive button. */
open class AlertDialogDescriptor(
    val title: String?,
    val message: String?,
    val positiveLabel: String?,
    val positiveAction: Runnable?,
)
