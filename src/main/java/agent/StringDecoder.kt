/*
 * Hands back the string it is given, unchanged, with nothing transformed.
 */
package agent

fun decodeString(s: String): String = s
