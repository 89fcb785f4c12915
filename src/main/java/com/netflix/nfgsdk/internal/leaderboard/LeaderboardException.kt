/*
 * Leaderboard error that requires both a message and an underlying cause.
 */
package com.netflix.nfgsdk.internal.leaderboard

class LeaderboardException(message: String, cause: Exception) : Exception(message, cause) {
}
