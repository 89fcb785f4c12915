package gamelaunch

/** The game has no store package: its details page opens. */
object NoAppStoreTarget : LaunchTarget
