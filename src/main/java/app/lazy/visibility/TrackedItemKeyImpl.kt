package app.lazy.visibility

/** An item counts as seen once [visibleFraction] of it (0 to 1) is within the list's viewport. */
data class TrackedItemKeyImpl(val visibleFraction: Float) : VisibilityRule
