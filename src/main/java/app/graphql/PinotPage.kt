/*
 * Pairs a __typename string with a required ArtworkFragment.
 */
package app.graphql

import app.data.ArtworkFragment

data class PinotPage(
    val __typename: String,
    val artworkFragment: ArtworkFragment,
)
