package app.zalvozo

/** Runs the performance trackers' work on the background thread (the [BackgroundHandler]). */
interface TaskRunner
