package com.netflix.mediaclient.ui

/** How a screen of the SDK ended, told to whoever started it under a session key. */
enum class NetflixActivityResult {
    EndUiFlow,
    EndWithMissingResult,
}
