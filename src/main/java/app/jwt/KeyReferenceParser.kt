/*
 * Builds a DecodedToken from decrypted JSON. It reads a nested object for the key reference, a
 * required payload string and an optional header string. The JSON field names live in companion
 * strings set at class initialization, which parse relies on.
 */
package app.jwt

import org.json.JSONException
import org.json.JSONObject

class KeyReferenceParser {
  @Throws(JSONException::class)
  fun parse(json: JSONObject): DecodedToken {
    // getJSONObject, getString and getInt throw JSONException when a field is missing or has the
    // wrong type, so any absent key field fails the whole parse.
    val keys = json.getJSONObject(headerField)
      .let { header ->
        KeyReference(
          keyId = header.getString(keyIdField),
          keyVersion = header.getInt(versionField),
          algorithm = header.getString(algorithmField)
        )
      }
    val payload = json.getString(payloadField)
    // A missing optional field becomes an empty string rather than an error.
    val optHeader = json.optString(optionalField, "")
    return DecodedToken(keyReference = keys, optionalHeader = optHeader, payload = payload)
  }

  companion object {
    private var jsonArgMessage: String = ""

    private var keyIdField: String = ""

    private var headerField: String = ""

    private var payloadField: String = ""

    private var versionField: String = ""

    private var optionalField: String = ""

    private var algorithmField: String = ""

    private var nonNullMessage: String = ""

    init {
      initStrings(false)
    }

    /**
     * With release true it first runs the same assignments with false, then repeats them.
     */
    @JvmStatic
    fun initStrings(release: Boolean) {
      if (release) initStrings(false)
      jsonArgMessage = DecodedToken.decryptString("")
      keyIdField = DecodedToken.decryptString("")
      headerField = DecodedToken.decryptString("")
      payloadField = DecodedToken.decryptString("")
      versionField = DecodedToken.decryptString("")
      optionalField = DecodedToken.decryptString("")
      nonNullMessage = DecodedToken.decryptString("")
      algorithmField = DecodedToken.decryptString("")
    }
  }
}
