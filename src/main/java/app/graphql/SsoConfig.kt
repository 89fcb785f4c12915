/*
 * Holds three optional SSO flags and an optional list of revoked app packages. Equality and
 * hashing use all four fields. toString hands the list and the closing parenthesis to
 * ListFormatter.appendList after appending the flags, using labels that the companion's init sets
 * when the class loads.
 */
package app.graphql

import app.hash.ListFormatter

class SsoConfig(
    val isDeviceIdTokenDisabled: Boolean?,
    val isSharedLogoutDisabled: Boolean?,
    val isSsoDisabled: Boolean?,
    val ssoRevokedAppPackages: List<String>?) {
  /**
   * Each nullable flag adds 0 when null, otherwise its Boolean hash. On the JVM that hash is 1231
   * for true and 1237 for false. For example, true followed by three nulls gives 1231 × 31³ =
   * 36,672,721. The list adds its own content-based hash, or 0 when null.
   */
  override fun hashCode(): Int {
    var result = if (isDeviceIdTokenDisabled == null) 0 else isDeviceIdTokenDisabled.hashCode()
    result *= 31
    result += if (isSharedLogoutDisabled == null) 0 else isSharedLogoutDisabled.hashCode()
    result *= 31
    result += if (isSsoDisabled == null) 0 else isSsoDisabled.hashCode()
    result *= 31
    val aSsoRevokedAppPackages = ssoRevokedAppPackages
    return result + (aSsoRevokedAppPackages?.hashCode() ?: 0)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SsoConfig) {
      return false
    }
    val that = other as SsoConfig?
    if (isDeviceIdTokenDisabled != that!!.isDeviceIdTokenDisabled) {
      return false
    }
    if (isSharedLogoutDisabled != that.isSharedLogoutDisabled) {
      return false
    }
    if (isSsoDisabled != that.isSsoDisabled) {
      return false
    }
    if (ssoRevokedAppPackages != that.ssoRevokedAppPackages) {
      return false
    }
    return true
  }

  /**
   * The flags are appended directly, so a null flag shows as the text null. Formatting of the
   * package list is left to appendList.
   */
  override fun toString(): String {
    return ListFormatter.appendList(
        StringBuilder(SsoConfig.prefix)
            .append(isDeviceIdTokenDisabled)
            .append(SsoConfig.sharedLogoutLabel)
            .append(isSharedLogoutDisabled)
            .append(SsoConfig.ssoDisabledLabel)
            .append(isSsoDisabled)
            .append(SsoConfig.revokedPackagesLabel),
        ssoRevokedAppPackages, ')')
  }

  companion object {
    lateinit var prefix:String

    lateinit var sharedLogoutLabel:String

    lateinit var ssoDisabledLabel:String

    lateinit var revokedPackagesLabel:String

    init {
      initStrings(false)
    }

    /**
     * Sets prefix and the three labels. With true it runs the assignments twice, which leaves the
     * same values.
     */
    fun initStrings(duplicate: Boolean) {
      if (duplicate) {
        initStrings(false)
      }
      prefix=FragmentOne.decode("")
      sharedLogoutLabel = FragmentOne.decode("")
      ssoDisabledLabel = FragmentOne.decode("")
      revokedPackagesLabel = FragmentOne.decode("")
    }
  }
}
