package cookie

/**
 * Keeps the two cookies of the service that the secure-message requests carry: the service sets
 * them in its answers and each request sends them back.
 */
object CookieUtils {
    private val primaryName: String = decode("")
    private val secondaryName: String = decode("")
    private val cookies: MutableMap<String, String> = LinkedHashMap()

    @JvmStatic
    fun decode(s: String): String = s

    @JvmStatic
    @Synchronized
    fun storePrimaryCookie(value: String?) {
        if (value != null) cookies[primaryName] = value
    }

    @JvmStatic
    @Synchronized
    fun storeSecondaryCookie(value: String?) {
        if (value != null) cookies[secondaryName] = value
    }

    /** The kept cookies as a cookie header: "name=value; name=value". */
    @JvmStatic
    @Synchronized
    fun getCookieString(): String = cookies.entries.joinToString("; ") { "${it.key}=${it.value}" }

    /** The value of the named cookie in a cookie header, or null. */
    @JvmStatic
    fun extractCookie(name: String, header: String?): String? {
        if (header == null) return null
        for (part in header.split(';', ',')) {
            val separator = part.indexOf('=')
            if (separator < 0) continue
            if (part.substring(0, separator).trim() == name) {
                return part.substring(separator + 1).trim()
            }
        }
        return null
    }
}
