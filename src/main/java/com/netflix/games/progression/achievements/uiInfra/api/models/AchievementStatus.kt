/*
 * Defines the two kinds of achievement status, hidden and unlocked, and one shared ordering for
 * them. Both implementations route compareTo and compareStatus to StatusComparator.compare, so a
 * mixed list sorts by the same rules whichever side starts the comparison. Equality and hashing
 * are per class and compare every constructor field, while the ordering reads only isHidden and
 * unlockedDate. As in the other models, text labels live in companion objects and are filled
 * during class initialization.
 */
package com.netflix.games.progression.achievements.uiInfra.api.models

import achievements.query.AchievementType
import java.util.Date

/**
 * Base class for the status of an achievement
 */
public sealed interface AchievementStatus:  Comparable<AchievementStatus> {


    public fun compareStatus(other: AchievementStatus): Int

    public abstract class StatusComparator {
        public companion object {
            private lateinit var otherParamName: String

            init {
                initStrings(false)
            }

            @JvmStatic
            public fun initStrings(reset: Boolean) {
                if (reset) {
                    initStrings(false)
                }
                otherParamName = AchievementCount.decodeString("")
            }

            @JvmStatic
            public fun compare(obj: AchievementStatus, other: AchievementStatus): Int {
                if (obj is UnlockedStatus && other is HiddenStatus) {
                    return -1
                }
                if (obj is HiddenStatus && other is UnlockedStatus) {
                    return 1
                }
                if (obj is UnlockedStatus && other is UnlockedStatus) {
                    // A missing date sorts after any present date, and two missing dates tie.
                    if (obj.unlockedDate == null && other.unlockedDate == null) {
                        return 0
                    }
                    if (obj.unlockedDate == null) {
                        return 1
                    }
                    if (other.unlockedDate == null) {
                        return -1
                    }
                    // Negating Date.compareTo gives newest first. If obj's date is later,
                    // compareTo returns 1, this returns -1, and obj is placed ahead.
                    return -obj.unlockedDate.compareTo(other.unlockedDate)
                }
                if (obj is HiddenStatus && other is HiddenStatus) {

                    if (obj.isHidden != other.isHidden) {
                        // Example: obj with isHidden true against other with isHidden false
                        // returns 1, so other sorts first.
                        return if (obj.isHidden) {

                            1
                        } else {
                            -1
                        }
                    }
                }
                return 0
            }
        }
    }



    /**
     * Model for an achievement's hidden status
     */
    public class HiddenStatus(
        private val type: AchievementType, private val hidden: Boolean) : AchievementStatus
    {


        // Read-only view of the flag that compare uses; type takes part only in equals, hashCode
        // and toString.
        public val isHidden: Boolean
            get() = hidden

        override fun compareStatus(other: AchievementStatus): Int {
            return StatusComparator.compare(this, other)
        }

        override fun compareTo(other: AchievementStatus): Int {
            return compareStatus(other)
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HiddenStatus) return false

            // type is compared with its own equals, so two statuses that compare as a tie can
            // still be unequal here.
            if (type != other.type) return false
            if (hidden != other.hidden) return false

            return true
        }

        public override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + hidden.hashCode()
            return result
        }

        public override fun toString(): String {
            return buildString {
                append(prefixLabel)
                append(type)
                append(hiddenLabel)
                append(hidden)
                append(')')
            }
        }

        public companion object {
            private lateinit var prefixLabel: String
            private lateinit var typeParamName: String
            private lateinit var hiddenLabel: String

            init {
                initStrings(false)
            }

            @JvmStatic
            public fun initStrings(reset: Boolean) {
                if (reset) {
                    initStrings(false)
                }
                prefixLabel = AchievementCount.decodeString("")
                typeParamName = AchievementCount.decodeString("")
                hiddenLabel = AchievementCount.decodeString("")
            }
        }


    }

    /**
     * Model for an achievement's unlocked status
     *
     * @property unlockedDate date the achievement was unlocked
     * @property isNotified flag set if the user has been notified of the unlocked status
     */
    public class UnlockedStatus(
        public val unlockedDate: Date?, private val isNotified: Boolean) : AchievementStatus
    {


        override fun compareStatus(other: AchievementStatus): Int {
            return StatusComparator.compare(this, other)
        }

        override fun compareTo(other: AchievementStatus): Int {
            return compareStatus(other)
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if(other !is UnlockedStatus){ return false }

            // Date equality compares the millisecond instant. isNotified counts toward equality
            // even though compare ignores it.
            if (unlockedDate != other.unlockedDate) return false
            if (isNotified != other.isNotified) return false

            return true
        }

        public override fun hashCode(): Int {
            // A null unlockedDate hashes as 0, consistent with equals treating two null dates as
            // equal.
            var result = unlockedDate?.hashCode() ?: 0
            result = 31 * result + isNotified.hashCode()
            return result
        }

        public override fun toString(): String {
            return buildString {
                append(prefixLabel)
                append(unlockedDate)
                append(notifiedLabel)
                append(isNotified)
                append(')')
            }
        }

        public companion object {
            private lateinit var notifiedLabel: String
            private lateinit var prefixLabel: String

            init {
                initStrings(false)
            }

            @JvmStatic
            public fun initStrings(reset: Boolean) {
                if (reset) {
                    initStrings(false)
                }
                notifiedLabel = AchievementCount.decodeString("")
                prefixLabel = AchievementCount.decodeString("")
            }
        }


    }


}
