/*
 * Holds one sync result: its status category, user and session identifiers, and four optional
 * strings. Equality, hashing and the text form all cover the seven fields in the same order. The
 * companion fills the labels that toString places between the values when the class is first
 * loaded.
 */
package app.graphql.fetch

import app.hash.StringHasher
import app.zenvadex.SyncStatus

class QueryParams(
    val category: SyncStatus,
    val userId: String,
    val deviceId: String?,
    val locale: String?,
    val region: String?,
    val sessionId: String,
    val source: String?
) {
    companion object {
        lateinit var prefixName: String
        lateinit var categoryName: String
        lateinit var userIdName: String
        lateinit var userIdLabel: String
        lateinit var deviceIdLabel: String
        lateinit var localeLabel: String
        lateinit var regionLabel: String
        lateinit var sessionIdName: String
        lateinit var sessionIdLabel: String
        lateinit var sourceLabel: String

        init {
            initStrings(false)
        }

        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            prefixName = PlaybackInfoFetcher.decodeString("")
            sessionIdLabel = PlaybackInfoFetcher.decodeString("")
            categoryName = PlaybackInfoFetcher.decodeString("")
            sessionIdName = PlaybackInfoFetcher.decodeString("")
            deviceIdLabel = PlaybackInfoFetcher.decodeString("")
            sourceLabel = PlaybackInfoFetcher.decodeString("")
            localeLabel = PlaybackInfoFetcher.decodeString("")
            userIdName = PlaybackInfoFetcher.decodeString("")
            userIdLabel = PlaybackInfoFetcher.decodeString("")
            regionLabel = PlaybackInfoFetcher.decodeString("")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is QueryParams) {
            return false
        }
        val that = other
        // The category is compared by reference. The other fields use ==, which treats two nulls
        // as equal.
        if (!(this.category === that.category)) {
            return false
        }
        if (!(this.userId == that.userId)) {
            return false
        }
        if (!(this.deviceId == that.deviceId)) {
            return false
        }
        if (!(this.locale == that.locale)) {
            return false
        }
        if (!(this.region == that.region)) {
            return false
        }
        if (!(this.sessionId == that.sessionId)) {
            return false
        }
        if (!(this.source == that.source)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each step adds a field's hash and multiplies by 31, and a null nullable field adds 0.
        // For example, with userIdHash at 10 and a null deviceId, the next value is 310. userId
        // and sessionId are folded in through StringHasher.hashString with the running value and
        // 31.
        val categoryHash = this.category.hashCode() * 31
        val userIdHash = StringHasher.hashString(this.userId, categoryHash, 31)
        val deviceIdHash = (userIdHash + (this.deviceId?.hashCode() ?: 0)) * 31
        val localeHash = (deviceIdHash + (this.locale?.hashCode() ?: 0)) * 31
        val regionHash = (localeHash + (this.region?.hashCode() ?: 0)) * 31
        val sessionIdHash = StringHasher.hashString(this.sessionId, regionHash, 31)
        // source is added last, with no further multiply.
        val result = sessionIdHash + (this.source?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Each label precedes its value, and null fields are written as the text null by
        // StringBuilder.append.
        val sb = StringBuilder(prefixName).append(this.category).append(userIdLabel)
            .append(this.userId).append(deviceIdLabel).append(this.deviceId).append(localeLabel).append(this.locale)
            .append(regionLabel).append(this.region).append(sessionIdLabel).append(this.sessionId).append(sourceLabel)
            .append(this.source)
        // The closing parenthesis is appended once, after all fields.
        sb.append(')')
        val text = sb.toString()
        return text
    }
}
