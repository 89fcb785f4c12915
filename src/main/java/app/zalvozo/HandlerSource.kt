package app.zalvozo

/** The background thread that the navigation performance tracker reports on. */
typealias HandlerSource = TaskRunner
