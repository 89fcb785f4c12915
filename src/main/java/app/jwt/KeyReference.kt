/*
 * Identifies a key by id, numeric version and algorithm, with value equality over all three
 * fields. toString builds text from separator strings that the companion sets at class
 * initialization, so it depends on that init having run.
 */
package app.jwt

class KeyReference(
  val keyId: String,
  val keyVersion: Int,
  val algorithm: String
) {
  /**
   * Combines the same three fields that equals compares, with multiplier 31, so equal references
   * hash alike.
   */
  override fun hashCode(): Int {
    var result = keyId.hashCode()
    result = 31 * result + keyVersion.hashCode()
    result = 31 * result + algorithm.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KeyReference) return false

    if (keyId != other.keyId) return false
    if (keyVersion != other.keyVersion) return false
    if (algorithm != other.algorithm) return false

    return true
  }

  override fun toString(): String = buildString {
    append(toStringHeader)
    append(keyId)
    append(fieldSeparatorOne)
    append(keyVersion)
    append(fieldSeparatorTwo)
    append(algorithm)
    // Closes the text with a right parenthesis.
    append(')'.code.toChar())
  }

  companion object {
    private var keyIdNullMessage: String = ""

    private var algorithmNullMessage: String = ""

    private var toStringHeader: String = ""

    private var fieldSeparatorOne: String = ""

    private var fieldSeparatorTwo: String = ""

    /**
     * Runs when the companion is first initialized, before any toString can read the fields.
     */
    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(release: Boolean) {
      if (release) initStrings(false)
      fieldSeparatorOne = DecodedToken.decryptString("")
      keyIdNullMessage = DecodedToken.decryptString("")
      toStringHeader = DecodedToken.decryptString("")
      algorithmNullMessage = DecodedToken.decryptString("")
      fieldSeparatorTwo = DecodedToken.decryptString("")
    }
  }
}
