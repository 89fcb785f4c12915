package com.netflix.mediaclient.ui.menu

/** Where the load of a page or section of games is: not started, running, done, or failed. */
enum class LoadingState {
    INITIAL,
    LOADING,
    IDLE,
    ERROR,
}
