package app.startup

/** A deep link shared with the app in an intent's extras: its action and the id that it carries. */
data class SharedDeepLink(
    val action: String?,
    val id: String?,
)
