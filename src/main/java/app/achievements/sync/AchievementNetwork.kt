package app.achievements.sync

/** Where the achievements are fetched and synced from ([AchievementNetworkImpl]). */
interface AchievementNetwork
