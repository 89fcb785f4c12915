package gamelaunch

/** Where a game tile of the menu opens the game: its store page, or its details page. */
sealed interface LaunchTarget
