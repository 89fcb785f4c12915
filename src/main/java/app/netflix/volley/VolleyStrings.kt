/*
 * Two pass-through helpers: decode returns its input, describe its toString.
 */
package app.netflix.volley

object VolleyStrings {
    @JvmStatic
    fun decode(s: String): String = s

    @JvmStatic
    fun describe(request: Any?): String = request.toString()
}
