/*
 * Keeps a string map in one preference entry: each value is Base64-encoded inside a JSON object,
 * and the whole object is encrypted with AesGcmCipher and Base64-encoded again before it is
 * stored. parseData has to run first, because it sets the lateinit cipher and json that the other
 * methods use. Reads and writes go through the instance lock, and each putString that changes a
 * value calls save, which writes the whole map back.
 */
package app.constants

import android.content.Context
import app.session2.SessionInfo
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.Base64Util
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.mediaclient.util.StringUtils
import org.json.JSONObject
import java.nio.charset.Charset

class EncryptedJsonCache(context: Context, config: SessionInfo) : SecureConfigBase(context, config) {
	lateinit var cipher: AesGcmCipher
	lateinit var json: JSONObject

	override fun parseData() {
		cipher = AesGcmCipher(config)

		// Stays null when the entry is empty or absent, or when decoding or decryption fails, and
		// that null later selects an empty JSONObject.
		var decryptedValue: String? = null

		// Uses the same lock as the @Synchronized methods, so a save cannot run while the entry is
		// being read or removed.
		synchronized(this) {
			val rawValue = PreferenceReader.getString(context, storageKey, null as String?)
			Log.debug(logTag, readLogPrefix + rawValue)

			if (!StringUtils.isEmpty(rawValue)) {
				try {
					val rawValueDecoded = Base64Util.decode(rawValue)
					val decrypted = cipher.decrypt(rawValueDecoded)
					decryptedValue = String(decrypted, Charset.forName(charsetName))

					// Guard on the scramble counter; spins if the counter has been altered
					if ((coolScramble xor 0x1af5) != 0) {
						var value: Int
						do {
							value = coolScramble
						} while (value + 39 != 19)
						coolScramble = (value shr 120) * 4
					}
				} catch (e: Throwable) {
					// A failed decode or decrypt deletes the stored entry, so the next parseData
					// starts from an empty map instead of failing the same way again.
					Log.error(logTag, readErrorMessage, e)
					PreferenceReader.remove(context, storageKey)
				}

				Log.debug(logTag, decryptedLogPrefix + decryptedValue?.length)
			}
		}

		// This parse sits outside the try, so plaintext that is not valid JSON makes parseData
		// throw JSONException instead of falling back to an empty map.
		json = if (!StringUtils.isEmpty(decryptedValue)) {
			Log.debug(logTag, loadedLogPrefix + decryptedValue?.length)
			JSONObject(decryptedValue)
		} else {
			Log.debug(logTag, emptyLogMessage)
			JSONObject()
		}
	}

	/**
	 * Undoes the per-value Base64 layer using decodeCharsetName; a null or absent key gives null.
	 */
	@Synchronized
	fun getString(key: String?): String? {
		if (key == null) {
			return null
		}

		val existingEncodedValue = json.opt(key) as String? ?: return null

		return try {
			val encodedValueDecoded = Base64Util.decode(existingEncodedValue)
			String(encodedValueDecoded, Charset.forName(decodeCharsetName))
		} catch (e: Throwable) {
			// Undecodable values are treated as missing
			null
		}
	}

	/**
	 * A null key or value is ignored, and an unchanged encoding returns early, so repeating a put
	 * causes no encryption and no preference write.
	 */
	@Synchronized
	fun putString(key: String?, value: String?) {
		if (key == null || value == null) {
			return
		}

		try {
			val encodedValue = Base64Util.encode(value.toByteArray())
			val oldEncodedValue = json.opt(key) as String?

			if (StringUtils.safeEquals(encodedValue, oldEncodedValue)) {
				Log.debugFormat(logTag, duplicateLogMessage, key)
				return
			}

			// json changes before save runs, so if save throws, later getString calls see the new
			// value while the stored entry still holds the old map.
			json.put(key, encodedValue)
			save()
		} catch (e: Throwable) {
			// Failures while storing are ignored
		}
	}

	@Synchronized
	fun save() {
		val jsonStr = json.toString()
		val data = jsonStr.toByteArray()
		Log.debug(logTag, serializeLogPrefix + jsonStr.length)

		val encrypted = cipher.encrypt(data)
		val encryptedStr = Base64Util.encode(encrypted)
		Log.debug(logTag, saveLogPrefix + encryptedStr)

		PreferenceReader.putString(context, storageKey, encryptedStr)
	}

	companion object {
		lateinit var exceptionParamName: String
		lateinit var logTag: String
		lateinit var readLogPrefix: String
		lateinit var loadedLogPrefix: String
		lateinit var emptyLogMessage: String
		lateinit var saveLogPrefix: String
		lateinit var serializeLogPrefix: String
		lateinit var decryptedLogPrefix: String
		lateinit var readErrorMessage: String
		lateinit var storageKey: String
		lateinit var duplicateLogMessage: String

		private lateinit var decodeCharsetName: String
		private lateinit var charsetName: String

		@JvmStatic
		fun initStrings33(coolScrambleBit: Boolean) {
			if (coolScrambleBit) {
				initStrings33(false)
			}

			charsetName = StringDecoder.decode("")
			duplicateLogMessage = StringDecoder.decode("")
			storageKey = StringDecoder.decode("")
			saveLogPrefix = StringDecoder.decode("")

			readLogPrefix = StringDecoder.decode("")
			readErrorMessage = StringDecoder.decode("")
			decodeCharsetName = StringDecoder.decode("")
			decryptedLogPrefix = StringDecoder.decode("")
			emptyLogMessage = StringDecoder.decode("")
			serializeLogPrefix = StringDecoder.decode("")
			logTag = StringDecoder.decode("")
			exceptionParamName = StringDecoder.decode("")
			loadedLogPrefix = StringDecoder.decode("")
		}

		@JvmField
		var coolScramble = 6901

		init {
			initStrings33(false)
		}
	}
}
