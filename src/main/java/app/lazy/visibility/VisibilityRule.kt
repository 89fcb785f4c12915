package app.lazy.visibility

/** When a tracked item of a lazy list counts as seen ([TrackedItemKeyImpl] is the one kind). */
interface VisibilityRule
