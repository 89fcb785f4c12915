package com.netflix.cl.model;

/**
 * Summary statistics of a metric of a trace section, kept by the trace recorder by metric name.
 * No caller builds one with values yet, so it adds no field to the JSON of {@link Data}.
 */
public class SummaryStatistics extends Data {
}
