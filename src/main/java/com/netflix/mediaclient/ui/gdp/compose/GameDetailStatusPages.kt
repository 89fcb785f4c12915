/*
 * Two full-screen placeholder pages for the game details screen: one spins a progress indicator
 * while the details load, the other shows a generic error message when they fail. Both fill the
 * space they are given, paint the design token's page background and center their one child.
 */
package com.netflix.mediaclient.ui.gdp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.text2.ColorResolver
import com.netflix.hawkins.consumer.tokens.Token
import com.netflix.nfgsdk.R

/** The game details page while the game's details load. */
@Composable
fun GameDetailLoadingPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize().background(ColorResolver.composeColor(Token.Color.pageBackground.value)),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/** The game details page when the game's details could not be loaded. */
@Composable
fun GameDetailErrorPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize().background(ColorResolver.composeColor(Token.Color.pageBackground.value)),
        contentAlignment = Alignment.Center,
    ) {
        // Reuses the unknown login failure message as the generic error text.
        Text(text = stringResource(R.string.error_login_failure_unknown_message))
    }
}
