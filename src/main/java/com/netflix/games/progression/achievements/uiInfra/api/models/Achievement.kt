/*
 * Holds one achievement's display data and status, and orders achievements by status rank first
 * and title second. Equality and hashing cover all five fields, but the ordering reads only status
 * and title. The text form interleaves labels kept in the companion with the field values. Those
 * labels are assigned when the class is loaded and again on each initStrings call.
 */
package com.netflix.games.progression.achievements.uiInfra.api.models

/**
 * Model for an achievement
 */
public class Achievement public constructor(
      public val id: String
    , public val title: String
    , public val description: String
    , public val iconUrl: String?
    , public val status: AchievementStatus
) : Comparable<Achievement> {



    /**
     * Delegates to compareStatus, then breaks ties with String.compareTo on title, which is
     * case-sensitive and lexicographic. Two achievements that tie on both return 0 even when their
     * ids, descriptions or icons differ.
     */
    override fun compareTo(other: Achievement): Int {
        val statusComparison = status.compareStatus(other.status)
        return if (statusComparison == 0) {
            title.compareTo(other.title)
        } else statusComparison
    }

    public override fun hashCode(): Int {

        // Folds each field in with the usual 31 multiplier. A null iconUrl contributes 0, so it
        // hashes the same way equals treats two null icons, as equal.
        var result = id.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + description.hashCode()
                result = 31 * result + (iconUrl?.hashCode() ?: 0)
                result = 31 * result + status.hashCode()
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is Achievement){ return false }


        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (iconUrl != other.iconUrl) return false
        if(status != other.status) return false

        return true
    }

    public override fun toString(): String {
        return buildString {
            append(prefixLabel)
            append(id)
            append(titleLabel)
            append(title)
            append(descriptionLabel)
            append(description)
            append(iconUrlLabel)
            append(iconUrl)
            append(statusLabel)
            append(status)
            append(')')
        }
    }

    public companion object {
        private lateinit var titleParamName: String
        private lateinit var statusParamName: String
        private lateinit var statusLabel: String
        private lateinit var otherParamName: String
        private lateinit var descriptionLabel: String
        private lateinit var idParamName: String
        private lateinit var descriptionParamName: String
        private lateinit var prefixLabel: String
        private lateinit var iconUrlLabel: String
        private lateinit var titleLabel: String

        /**
         * Runs during class initialization, so the lateinit labels are set before any toString
         * call reads them; reading one earlier would throw UninitializedPropertyAccessException.
         */
        init {
            initStrings(false)
        }

        @JvmStatic
        public fun initStrings(reset: Boolean) {
            // With reset true, the nested call assigns every label and then the lines below assign
            // them again, so the end state matches a plain call.
            if (reset) {
                initStrings(false)
            }
            titleParamName = AchievementCount.decodeString("")
            statusParamName = AchievementCount.decodeString("")
            statusLabel = AchievementCount.decodeString("")
            otherParamName = AchievementCount.decodeString("")
            descriptionLabel = AchievementCount.decodeString("")
            idParamName = AchievementCount.decodeString("")
            descriptionParamName = AchievementCount.decodeString("")
            prefixLabel = AchievementCount.decodeString("")
            iconUrlLabel = AchievementCount.decodeString("")
            titleLabel = AchievementCount.decodeString("")
        }
    }


}
