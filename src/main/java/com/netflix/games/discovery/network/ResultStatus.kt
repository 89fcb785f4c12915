package com.netflix.games.discovery.network

/** How a discovery request ended. */
enum class ResultStatus {
    Success,
    NoData,
    NetworkError,
    Error,
}
