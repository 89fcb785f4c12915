/*
 * Decrypts a compact AES-GCM style token into a DecodedToken. The token is split into parts. The
 * first part is bound as additional authenticated data, and the IV, ciphertext and tag parts are
 * decoded from base64. The decrypted JSON goes to the shared parser. The decryptor property lets
 * JwtDecoder register this function by version.
 */
package app.jwt

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import org.json.JSONObject

object GcmDecryptor {
  val decryptor: (String, Key) -> DecodedToken = ::decrypt

  fun decrypt(
    encryptedJWT: String,
    key: Key
  ): DecodedToken {
    val parts = encryptedJWT.split("")
    // At least five parts are needed because indexes up to 4 are read below.
    require(parts.size >= 5) { DecodedToken.decryptString("") }

    // The first part authenticates as AAD; parts 2 to 4 hold IV, ciphertext and tag.
    val header = parts[0]
    val headerAAD = header.toByteArray(Charsets.UTF_8)
    val iv = parts[2].decodeBase64().decodeBytes()
    val encryptedPayload = parts[3].decodeBase64().decodeBytes()
    val authTag = parts[4].decodeBase64().decodeBytes()

    val cipher = Cipher.getInstance(DecodedToken.decryptString(""))
    // 128 is the authentication tag length in bits.
    val spec = GCMParameterSpec(128, iv)

    cipher.init(Cipher.DECRYPT_MODE, key, spec)
    // The AAD must be supplied before doFinal. Any change to the header bytes makes authentication
    // fail.
    cipher.updateAAD(headerAAD)

    // The JCE GCM cipher expects the tag appended to the ciphertext, so the two parts are joined
    // here. A mismatched tag makes doFinal throw.
    val encryptedPayloadWithTag = encryptedPayload + authTag
    val plainText = cipher.doFinal(encryptedPayloadWithTag)

    val payload = JSONObject(plainText.decodeToString())

    return DecodedToken.PARSER.parse(payload)
  }

  private fun ByteString?.decodeBytes(): ByteArray {
    // okio returns null for invalid base64, so a malformed part fails here with an
    // IllegalArgumentException.
    require(this != null) { DecodedToken.decryptString("") }
    return toByteArray()
  }
}
