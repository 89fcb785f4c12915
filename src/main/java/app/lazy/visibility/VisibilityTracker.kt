package app.lazy.visibility

/** Tells the items of a lazy list that have become visible ([LazyVisibilityState] is the one kind). */
interface VisibilityTracker
