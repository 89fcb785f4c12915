package gamelaunch

/** The game is opened (or found in the store) by its package. */
data class AppStoreTarget(val packageName: String) : LaunchTarget
