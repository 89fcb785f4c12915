/*
 * Persists one notification token as a string in a private SharedPreferences file and reads it
 * back, parsing it into a NotificationToken. Results are typed: a missing or unparsable value and
 * exceptions come back as distinct failure kinds. The companion's decode function produces every
 * preference name, key, tag and log text used here and in NotificationServiceImpl, from one shared
 * character table.
 */
package notifications

import android.content.Context
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationToken
import com.netflix.games.messaging.internal.NotificationsStore
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import logging.LoggerFactory

class NotificationTokenStore(
    context: Context,
    loggerFactory: LoggerFactory,
    name: String,
) : NotificationsStore, LoggingContext {
    override val logger: Logger = loggerFactory

    /**
     * MODE_PRIVATE limits the preferences file to this app.
     */
    private val preferences = context.getSharedPreferences(decode(""), Context.MODE_PRIVATE)

    override val tag: String
        get() = decode("")

    /**
     * Returns NotSet when the key is absent or parse returns null, ParseError when parse reports a
     * failure, and System when reading throws.
     */
    override suspend fun readNotificationToken(): Result<
        NotificationToken,
        NotificationsStore.ReadNotificationTokenError,
    > {
        logInfo(decode(""))
        return runCatching {
            preferences.getString(decode(""), null)
                ?.let { token ->
                    when (val result = NotificationToken.parse(token)) {
                        is Result.Success -> result.value
                        is Result.Failure ->
                            return Result.Failure(
                                error =
                                    NotificationsStore.ReadNotificationTokenError.ParseError(
                                        error = result.error,
                                    ),
                            )
                        null -> null
                    }
                }
        }.fold(
            onSuccess = {
                if (it != null) {
                    Result.Success(it)
                } else {
                    Result.Failure(
                        error =
                            NotificationsStore.ReadNotificationTokenError.NotSet,
                    )
                }
            },
            onFailure = {
                Result.Failure(
                    error =
                        NotificationsStore.ReadNotificationTokenError.System(
                            throwable = it,
                        ),
                )
            },
        )
    }

    /**
     * apply() queues the disk write asynchronously, so Success means the in-memory edit was
     * accepted. It does not mean the data has reached storage.
     */
    override suspend fun writeNotificationToken(
        token: NotificationToken,
    ): Result<Unit, NotificationsStore.WriteNotificationTokenError> {
        logInfo("${decode("")}$token)")
        return runCatching {
            preferences.edit()
                .putString(
                    decode(""),
                    token.value,
                ).apply()
        }.fold(
            onSuccess = { Result.Success(value = Unit) },
            onFailure = {
                Result.Failure(
                    error =
                        NotificationsStore.WriteNotificationTokenError.System(
                            throwable = it,
                        ),
                )
            },
        )
    }

    companion object {
        @JvmField
        var keyTable: CharArray? = null

        // Decodes an obfuscated string by XOR with a lazily generated key table
        @JvmStatic
        fun decode(s: String): String {
            // The table is built once, on the first call, from a fixed starting key, and is stored
            // in keyTable for all later calls. Every call therefore uses the same key sequence.
            var key = 3
            var table = keyTable
            if (table == null) {
                table = CharArray(32767)
                keyTable = table
                for (index in 0 until 32767) {
                    key = (key + (key xor index) + 57) % 63
                    table[index] = key.toChar()
                }
            }
            // Each output character is the input character XORed with the table entry at the same
            // position, so the output has the input's length and an empty input gives an empty
            // string. Inputs longer than 32767 characters would index past the table.
            val result = CharArray(s.length)
            val chars = s.toCharArray()
            for (index in 0 until s.length) {
                result[index] += chars[index].code xor table[index].code
            }
            return String(result)
        }
    }
}
