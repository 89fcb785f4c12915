/*
 * Plain data holders: a named entry with an optional score and an optional detail carrying only a
 * typename.
 */
package app.graphql



data class ScoreItem(
    val name: String,
    val score: Int?,
    val detail: ScoreDetail?,
)

data class ScoreDetail(
    val __typename: String,
)
