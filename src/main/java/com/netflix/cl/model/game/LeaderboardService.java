package com.netflix.cl.model.game;

/**
 * The leaderboards API call that an event is about.
 */
public enum LeaderboardService {
    fetchAroundUser,
    fetchInfo,
    fetchMore,
    fetchTop,
    fetchUser;
}
