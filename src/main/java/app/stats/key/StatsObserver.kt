package app.stats.key

/** What [PlatformHolder] keeps once the app's sampling rates are known: the app's lifecycle observer. */
interface StatsObserver
