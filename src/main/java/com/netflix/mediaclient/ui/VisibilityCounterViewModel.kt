package com.netflix.mediaclient.ui

import androidx.lifecycle.ViewModel

/** Lives as long as its screen, across re-creations: the screen runs its access checks in its scope. */
class VisibilityCounterViewModel : ViewModel()
