/*
 * Holds one stored achievement record with a masked copy helper and explicit equality, hashing and
 * text rendering. copyWithDefaults builds a new entry field by field, taking each value from the
 * source or from its arguments according to mask bits. The companion's init sets a counter on
 * AchievementDatabase_Impl and then fills the label strings through its decodeString, and toString
 * places those labels between the field values, so rendering relies on that init having run.
 * equals and hashCode both walk all seventeen fields in declaration order, which keeps them
 * consistent with each other.
 */
package com.netflix.games.progression.achievements.db

import achievements.query.AchievementStatus
import achievements.query.AchievementType

data class AchievementEntry(
    val achievementId: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val category: String?,
    val locale: String?,
    val region: String?,
    val startTime: Long?,
    val endTime: Long?,
    val expiresAt: Long?,
    val status: AchievementType,
    val reward: String?,
    val points: Long,
    val type: AchievementStatus,
    val progress: Int,
    val maxProgress: Int,
    val sortOrder: Int
) {
    companion object {
        // A set mask bit keeps the source's value; a clear bit takes the argument, or null / 0 where there is none
        @JvmStatic
        fun copyWithDefaults(
            source: AchievementEntry,
            startTime: Long?,
            endTime: Long?,
            type: AchievementStatus?,
            progress: Int,
            maxProgress: Int,
            sortOrder: Int,
            mask: Int,
        ): AchievementEntry {
            // If bit 0x1, 0x2 or 0x400 is clear the value is null and the !! below throws
            // NullPointerException; the same happens when 0x2000 is clear and the type argument is
            // null.
            val newAchievementId = if ((mask and 0x1) != 0) source.achievementId else null
            val newTitle = if ((mask and 0x2) != 0) source.title else null
            val newDescription = if ((mask and 0x4) != 0) source.description else null
            val newImageUrl = if ((mask and 0x8) != 0) source.imageUrl else null
            val newCategory = if ((mask and 0x10) != 0) source.category else null
            val newLocale = if ((mask and 0x20) != 0) source.locale else null
            val newRegion = if ((mask and 0x40) != 0) source.region else null
            // startTime, endTime, type, progress, maxProgress and sortOrder are the only fields
            // with a replacement argument; every other clear bit yields null, or 0L for points.
            val newStartTime = if ((mask and 0x80) != 0) source.startTime else startTime
            val newEndTime = if ((mask and 0x100) != 0) source.endTime else endTime
            val newExpiresAt = if ((mask and 0x200) != 0) source.expiresAt else null
            val newStatus = if ((mask and 0x400) != 0) source.status else null
            val newReward = if ((mask and 0x800) != 0) source.reward else null
            // points is a non-null Long, so a clear 0x1000 bit gives 0L instead of null.
            val newPoints = if ((mask and 0x1000) != 0) source.points else 0L
            val newType = if ((mask and 0x2000) != 0) source.type else type
            // Example: source.progress 2, argument 5, mask 0x1BFFF (all seventeen bits but 0x4000)
            // copies every field from source except progress, which becomes 5.
            val newProgress = if ((mask and 0x4000) != 0) source.progress else progress
            val newMaxProgress = if ((mask and 0x8000) != 0) source.maxProgress else maxProgress
            val newSortOrder = if ((mask and 0x10000) != 0) source.sortOrder else sortOrder
            return AchievementEntry(
                achievementId = newAchievementId!!,
                title = newTitle!!,
                description = newDescription,
                imageUrl = newImageUrl,
                category = newCategory,
                locale = newLocale,
                region = newRegion,
                startTime = newStartTime,
                endTime = newEndTime,
                expiresAt = newExpiresAt,
                status = newStatus!!,
                reward = newReward,
                points = newPoints,
                type = newType!!,
                progress = newProgress,
                maxProgress = newMaxProgress,
                sortOrder = newSortOrder
            )
        }

        internal lateinit var messageA: String
        internal lateinit var messageB: String
        internal lateinit var messageK: String
        internal lateinit var messageN: String
        /**
         * builderPrefix opens the toString output, and each separatorAfter letter follows one
         * field in declaration order, A after achievementId through P after maxProgress.
         */
        internal lateinit var builderPrefix: String
        internal lateinit var separatorAfterA: String
        internal lateinit var separatorAfterB: String
        internal lateinit var separatorAfterC: String
        internal lateinit var separatorAfterD: String
        internal lateinit var separatorAfterE: String
        internal lateinit var separatorAfterF: String
        internal lateinit var separatorAfterG: String
        internal lateinit var separatorAfterH: String
        internal lateinit var separatorAfterI: String
        internal lateinit var separatorAfterJ: String
        internal lateinit var separatorAfterK: String
        internal lateinit var separatorAfterL: String
        internal lateinit var separatorAfterM: String
        internal lateinit var separatorAfterN: String
        internal lateinit var separatorAfterO: String
        internal lateinit var separatorAfterP: String

        /**
         * Runs once, on first access to the companion such as the first toString call, so the
         * labels are set before they are read.
         */
        init {
            // Stored before any decoding so that every decodeString call in initStrings runs after
            // this counter is set.
            AchievementDatabase_Impl.decodeCounter = 9348
            initStrings(
                reinit = false
            )
        }

        fun initStrings(
            reinit: Boolean,
        ) {
            // With reinit true every field is assigned twice, first by the nested call and then by
            // the lines below; with false just once.
            if (reinit) {
                initStrings(false)
            }
            // Fields are assigned in a different order from their declarations; none is read here,
            // so this sequence only fixes the order of the decodeString calls.
            separatorAfterP = AchievementDatabase_Impl.decodeString("")
            separatorAfterJ = AchievementDatabase_Impl.decodeString("")
            separatorAfterE = AchievementDatabase_Impl.decodeString("")
            separatorAfterH = AchievementDatabase_Impl.decodeString("")
            separatorAfterN = AchievementDatabase_Impl.decodeString("")
            messageA = AchievementDatabase_Impl.decodeString("")
            separatorAfterA = AchievementDatabase_Impl.decodeString("")
            messageB = AchievementDatabase_Impl.decodeString("")
            separatorAfterB = AchievementDatabase_Impl.decodeString("")
            separatorAfterL = AchievementDatabase_Impl.decodeString("")
            builderPrefix = AchievementDatabase_Impl.decodeString("")
            messageN = AchievementDatabase_Impl.decodeString("")
            messageK = AchievementDatabase_Impl.decodeString("")
            separatorAfterI = AchievementDatabase_Impl.decodeString("")
            separatorAfterK = AchievementDatabase_Impl.decodeString("")
            separatorAfterG = AchievementDatabase_Impl.decodeString("")
            separatorAfterD = AchievementDatabase_Impl.decodeString("")
            separatorAfterM = AchievementDatabase_Impl.decodeString("")
            separatorAfterF = AchievementDatabase_Impl.decodeString("")
            separatorAfterO = AchievementDatabase_Impl.decodeString("")
            separatorAfterC = AchievementDatabase_Impl.decodeString("")
        }
    }

    /**
     * Starts from achievementId's hash and folds in each later field as 31 * result + hash, using
     * 0 for a null; two entries differing only by 1 in progress differ here by 31 * 31 = 961
     * (wrapping on Int overflow), since maxProgress and sortOrder fold in after it.
     */
    override fun hashCode(): Int {
        var result = achievementId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (expiresAt?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (reward?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits together, while the Int fields below are
        // added directly.
        result = 31 * result + points.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + progress
        result = 31 * result + maxProgress
        result = 31 * result + sortOrder
        return result
    }

    /**
     * Compares the same seventeen fields that hashCode uses, so equal entries always produce equal
     * hashes; == on nullable fields treats two nulls as equal.
     */
    override fun equals(other: Any?): Boolean {
        // Identity short-circuit skips the field checks when an entry is compared with itself.
        if (this === other) return true
        if (other !is AchievementEntry) return false
        if (achievementId != other.achievementId) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (imageUrl != other.imageUrl) return false
        if (category != other.category) return false
        if (locale != other.locale) return false
        if (region != other.region) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (expiresAt != other.expiresAt) return false
        if (status != other.status) return false
        if (reward != other.reward) return false
        if (points != other.points) return false
        if (type != other.type) return false
        if (progress != other.progress) return false
        if (maxProgress != other.maxProgress) return false
        if (sortOrder != other.sortOrder) return false
        return true
    }

    /**
     * Reads the companion labels, so the companion must be initialized first; a null nullable
     * field appends as the text null, and the output ends with sortOrder and a literal ')'.
     */
    override fun toString(): String {
        return buildString {
            append(builderPrefix)
                .append(achievementId)
                .append(separatorAfterA)
                .append(title)
                .append(separatorAfterB)
                .append(description)
                .append(separatorAfterC)
                .append(imageUrl)
                .append(separatorAfterD)
                .append(category)
                .append(separatorAfterE)
                .append(locale)
                .append(separatorAfterF)
                .append(region)
                .append(separatorAfterG)
                .append(startTime)
                .append(separatorAfterH)
                .append(endTime)
                .append(separatorAfterI)
                .append(expiresAt)
                .append(separatorAfterJ)
                .append(status)
                .append(separatorAfterK)
                .append(reward)
                .append(separatorAfterL)
                .append(points)
                .append(separatorAfterM)
                .append(type)
                .append(separatorAfterN)
                .append(progress)
                .append(separatorAfterO)
                .append(maxProgress)
                .append(separatorAfterP)
                .append(sortOrder)
                .append(')')
        }
    }
}
