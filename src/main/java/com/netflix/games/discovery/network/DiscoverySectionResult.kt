/*
 * Models the outcome of loading one carousel section: either a success holding a
 * PinotCarouselSectionFragment, or a failure carrying a ResultStatus, an optional error message
 * and an optional section. Both variants give value equality over their data. Both build toString
 * from companion label strings that PageLoader.decryptString assigns when the companion
 * initializes. SectionLoader creates these values, and callers branch on the variant.
 */
package com.netflix.games.discovery.network

import app.data.PinotCarouselSectionFragment

/**
 * Sealed, so callers can match the two variants exhaustively.
 */
sealed interface DiscoverySectionResult {
    /**
     * Success wrapper for DiscoverySectionResult.
     */
    class SectionSuccess(val section: PinotCarouselSectionFragment) : DiscoverySectionResult {
        /**
         * Always Success and private; it plays no part in equality, hashing or the text form.
         */
        private val status: ResultStatus = ResultStatus.Success

        // hashCode and equals
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionSuccess) return false

            // Only section is compared, in line with hashCode using section's hash alone.
            if (section != other.section) return false

            return true
        }

        override fun hashCode(): Int {
            return section.hashCode()
        }

        override fun toString(): String {
            // Output is header, the section's toString, then ')'.
            return StringBuilder(header)
                .append(section)
                .append(')').toString()
        }

        companion object {
            lateinit var header: String
            lateinit var sectionNullMessage: String

            // Decrypts the string constants used by this class
            @JvmStatic
            fun initStrings(reinit: Boolean) {
                // Passing true runs the false path first and then assigns again, so each field is
                // decrypted twice; false decrypts once.
                if (reinit) initStrings(false)
                header = PageLoader.decryptString("")
                sectionNullMessage = PageLoader.decryptString("")
            }

            /**
             * Companion initialization calls initStrings before any instance can exist, so header
             * is ready for toString.
             */
            init {
                initStrings(false)
            }
        }
    }

    /**
     * Failure wrapper for DiscoverySectionResult.
     */
    class SectionFailure(
        val status: ResultStatus,
        val errorMessage: String? = null,
        private val section: PinotCarouselSectionFragment? = null
    ) : DiscoverySectionResult {
        // hashCode and equals
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionFailure) return false

            // Two failures are equal only when status, message and section all match; a pair of
            // nulls counts as a match.
            if (status != other.status) return false
            if (errorMessage != other.errorMessage) return false
            if (section != other.section) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            // Standard 31-multiplier combine where null parts count 0. For example, status hash 2,
            // message hash 5 and no section give (31 * 2 + 5) * 31 = 2077.
            result = 31 * result + (errorMessage?.hashCode() ?: 0)
            result = 31 * result + (section?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Appends header, status, message label, message, section label, section, then ')';
            // nulls print as "null".
            return StringBuilder(header)
                .append(status)
                .append(errorMessageLabel)
                .append(errorMessage)
                .append(sectionLabel)
                .append(section)
                .append(')').toString()
        }

        companion object {
            lateinit var header: String
            lateinit var statusNullMessage: String
            lateinit var errorMessageLabel: String
            lateinit var sectionLabel: String

            // Decrypts the string constants used by this class
            @JvmStatic
            fun initStrings(reinit: Boolean) {
                if (reinit) initStrings(false)
                header = PageLoader.decryptString("")
                statusNullMessage = PageLoader.decryptString("")
                errorMessageLabel = PageLoader.decryptString("")
                sectionLabel = PageLoader.decryptString("")
            }

            init {
                initStrings(false)
            }
        }
    }
}
