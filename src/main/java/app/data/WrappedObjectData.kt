/*
 * Wraps one required LeaderboardItem.
 */
package app.data

data class WrappedObjectData(
    val leaderboardItem: LeaderboardItem,
)
