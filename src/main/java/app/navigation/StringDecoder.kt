package app.navigation

fun decodeString(s: String): String = s
