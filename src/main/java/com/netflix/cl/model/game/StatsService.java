package com.netflix.cl.model.game;

/**
 * The stats API call that an event is about.
 */
public enum StatsService {
    fetchAggregatedStat,
    submitStat,
    submitStatNow;
}
