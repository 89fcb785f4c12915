package app.leaderboard.backend

/** What the leaderboards reach the game-play session through ([DecodingWrapper]). */
interface LeaderboardBackend
