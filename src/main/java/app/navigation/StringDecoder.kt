package app.navigation

/** The seed that the navigation log tags set before their strings are decoded. */
var unary: Int = 0

fun decodeString(s: String): String = s
