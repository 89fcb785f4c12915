/*
 * Holds the nine values of one sign-in request and gives them value semantics: equals compares
 * every field, hashCode folds the same fields into one number, and toString prints them between
 * separator strings. The separators live in the companion object, which decodes them when the
 * class is initialized and can decode them again through initStrings, so toString only reads
 * strings that are already set.
 */
package com.netflix.mediaclient.service.user

import app.hash.HashMixer
import app.hash.StringHasher

class LoginParams(
    email: String,
    password: String,
    ssoToken: String?,
    deviceId: String?,
    rememberMe: Boolean,
    profileId: Int,
    locale: String?,
    pin: String?,
    loginType: Int
) {
    val email: String

    val password: String

    val ssoToken: String?

    val deviceId: String?

    val rememberMe: Boolean = rememberMe

    val profileId: Int = profileId

    val locale: String?

    val pin: String?

    val loginType: Int = loginType

    /**
     * Properties with initializers above are set first, in declaration order, and then this block
     * copies in the remaining six parameters.
     */
    init {
        this.email = email
        this.password = password
        this.ssoToken = ssoToken
        this.deviceId = deviceId
        this.locale = locale
        this.pin = pin
    }

    /**
     * Each step adds one field's hash to the running value and multiplies by 31, and a null field
     * adds 0, so with i at 2 and ssoToken null that step gives 62. The password and profileId
     * steps go through helpers that take the running value and the multiplier. The login type is
     * added last with no multiply, and type 0 adds nothing.
     */
    override fun hashCode(): Int {
        var i = email.hashCode() * 31
        i = StringHasher.hashString(password, i, 31)
        i = (i + (if (ssoToken != null) ssoToken.hashCode() else 0)) * 31
        i = (i + (if (deviceId != null) deviceId.hashCode() else 0)) * 31
        i = (rememberMe.hashCode() + i) * 31
        i = HashMixer.mixHash(profileId, i, 31)
        i = (i + (if (locale != null) locale.hashCode() else 0)) * 31
        i = (i + (if (pin != null) pin.hashCode() else 0)) * 31
        val label = if (loginType != 0) UserLabelLookup.getLabel(loginType).hashCode() else 0
        return i + label
    }

    /**
     * Two instances are equal only when all nine fields match; the nullable strings compare with
     * ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginParams) return false
        val that = other
        if (email != that.email) return false
        if (password != that.password) return false
        if (ssoToken != that.ssoToken) return false
        if (deviceId != that.deviceId) return false
        if (rememberMe != that.rememberMe) return false
        if (profileId != that.profileId) return false
        if (locale != that.locale) return false
        if (pin != that.pin) return false
        if (loginType != that.loginType) return false
        return true
    }

    /**
     * A null field prints as the text null, because StringBuilder.append writes that for a null
     * string; the login type is shown as a label from getLabelOrDefault rather than as its number.
     */
    override fun toString(): String {
        val sb = StringBuilder(PREFIX)
        sb.append(email)
        sb.append(SEP_EMAIL_PASSWORD)
        sb.append(password)
        sb.append(SEP_PASSWORD_SSO)
        sb.append(ssoToken)
        sb.append(SEP_SSO_DEVICE)
        sb.append(deviceId)
        sb.append(SEP_DEVICE_REMEMBER)
        sb.append(rememberMe)
        sb.append(SEP_REMEMBER_PROFILE)
        sb.append(profileId)
        sb.append(SEP_PROFILE_LOCALE)
        sb.append(locale)
        sb.append(SEP_LOCALE_PIN)
        sb.append(pin)
        sb.append(SEP_PIN_TYPE)
        val loginTypeLabel = UserLabelLookup.getLabelOrDefault(loginType)
        sb.append(loginTypeLabel)
        sb.append(')')
        return sb.toString()
    }

    companion object {
        private lateinit var PREFIX: String
        private lateinit var SEP_EMAIL_PASSWORD: String
        private lateinit var SEP_PASSWORD_SSO: String
        private lateinit var SEP_SSO_DEVICE: String
        private lateinit var SEP_DEVICE_REMEMBER: String
        private lateinit var SEP_REMEMBER_PROFILE: String
        private lateinit var SEP_PROFILE_LOCALE: String
        private lateinit var SEP_LOCALE_PIN: String
        private lateinit var SEP_PIN_TYPE: String
        private lateinit var EMAIL_NULL_MESSAGE: String
        private lateinit var PASSWORD_NULL_MESSAGE: String

        /**
         * The companion is initialized together with the class, so the lateinit fields are set
         * before any toString can read them.
         */
        init {
            initStrings(false)
        }

        // Decodes the strings used by this class
        @JvmStatic
        fun initStrings(reload: Boolean) {
            // With reload true the method first calls itself with false, so the decoding runs
            // twice and each field keeps the result of the second pass.
            if (reload) {
                initStrings(false)
            }
            SEP_PASSWORD_SSO = StringDecoder.decode("")
            SEP_PROFILE_LOCALE = StringDecoder.decode("")
            SEP_DEVICE_REMEMBER = StringDecoder.decode("")
            SEP_LOCALE_PIN = StringDecoder.decode("")
            SEP_EMAIL_PASSWORD = StringDecoder.decode("")
            SEP_REMEMBER_PROFILE = StringDecoder.decode("")
            EMAIL_NULL_MESSAGE = StringDecoder.decode("")
            PASSWORD_NULL_MESSAGE = StringDecoder.decode("")
            SEP_SSO_DEVICE = StringDecoder.decode("")
            SEP_PIN_TYPE = StringDecoder.decode("")
            PREFIX = StringDecoder.decode("")
        }
    }
}
