package gamelaunch

/** Any other way of opening the game: its details page opens. */
object OtherTarget : LaunchTarget
