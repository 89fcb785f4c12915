package navigation.session

/** Keeps the navigation logging sessions of the SDK's screens; its views start and end them through [NavigationViewTracker]. */
interface NavigationSessionManager
