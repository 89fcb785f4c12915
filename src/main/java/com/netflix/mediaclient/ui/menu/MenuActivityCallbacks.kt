package com.netflix.mediaclient.ui.menu

/** What the screen that holds a menu asks of it. */
interface MenuActivityCallbacks {
    /** Starts the creation of a handle when the profile must have one; true when it did. */
    fun willStartHandleCreationFlow(): Boolean

    fun showLoadingScreen()

    fun hideLoadingScreen()

    fun onNetworkChange()

    fun fetchProfilesList()

    fun refreshProfilesList()
}
