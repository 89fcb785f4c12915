package support

import com.netflix.mediaclient.service.user.UserLocaleConfigProvider
import com.netflix.mediaclient.service.user.ZenvaDexInstances

/**
 * The language codes of the SDK's locale table are hidden strings, empty here, and an SDK screen that is
 * opened while a platform exists reads that table, which refuses an empty code. [name] gives each code a
 * name of the test's own; [restore] empties them again and drops the table made with them.
 */
object HiddenLocaleCodes {
    private val codes = ZenvaDexInstances::class.java.declaredFields
        .filter { it.name.startsWith("languageCode") }
        .onEach { it.isAccessible = true }
    private val table = UserLocaleConfigProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }

    fun name() = codes.forEach { it.set(null, it.name.lowercase()) }

    fun restore() {
        codes.forEach { it.set(null, "") }
        table.set(null, null)
    }
}
