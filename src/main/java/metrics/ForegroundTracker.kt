package metrics

/** A tracker whose values accrue in the background too, so a report captures it then as well. */
interface ForegroundTracker
