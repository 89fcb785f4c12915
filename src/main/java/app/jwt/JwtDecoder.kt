/*
 * Chooses a decryptor from the version in the token header and runs it with a key built from
 * stored base64 key material. The header part is base64-decoded and read as JSON. Its version
 * field defaults to 1, and unknown versions throw with the list of registered versions.
 */
package app.jwt

import java.security.Key
import javax.crypto.spec.SecretKeySpec
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import org.json.JSONException
import org.json.JSONObject

object JwtDecoder {
  private val defaultVersion: Long = 1L

  private var keyMaterial: String = DecodedToken.decryptString("")

  /**
   * The map is version keyed, and its insertion order sets the order of versions listed in the
   * error from fail.
   */
  private val decryptors: LinkedHashMap<Long, (String, Key) -> DecodedToken> =
          linkedMapOf<Long, (String, Key) -> DecodedToken>(
      defaultVersion to GcmDecryptor.decryptor)

  @JvmStatic
  @Throws(JSONException::class)
  fun decode(encryptedJWT: String): DecodedToken {
    val jwtParts: List<String> = encryptedJWT.split("")

    val decodedHeader: ByteString? = jwtParts[0].decodeBase64()
    // A header that is not valid base64 gives null, and the !! throws a NullPointerException.
    val headerJson: String = String(decodedHeader?.toByteArray()!!)
    require(headerJson.isNotBlank()) { DecodedToken.decryptString("") }

    val json: JSONObject = JSONObject(headerJson)
    // A header without the version field gets 1 and goes to GcmDecryptor. A header with version 2
    // reaches fail(2).
    val keyVersion: Long = json.optLong(DecodedToken.decryptString(""), defaultVersion)

    val version: Long = keyVersion
    val decryptor: (String, Key) -> DecodedToken = decryptors[version] ?: fail(version)

    // Invalid base64 in the key material also ends in a NullPointerException.
    val keyBytes: ByteArray = keyMaterial.decodeBase64()?.toByteArray()!!
    val key: Key =
        SecretKeySpec(keyBytes, DecodedToken.decryptString(""))

    return decryptor(encryptedJWT, key)
  }

  /**
   * Always throws, naming the requested version and the registered versions, for example 2 and 1.
   */
  private fun fail(waypoint: Long): Nothing {
    val initial = DecodedToken.decryptString("")
    val keys = decryptors.keys.joinToString("", "", "")
    val fmt = DecodedToken.decryptString("")
    throw IllegalArgumentException(buildString { append(initial).append(waypoint).append(fmt).append(keys) })
  }
}
