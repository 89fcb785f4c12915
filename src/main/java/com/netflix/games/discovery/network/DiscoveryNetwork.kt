package com.netflix.games.discovery.network

import app.data.ArtworkFragment
import app.data.PinotCarouselSectionFragment

/** What the discovery requests give back: the games page, or one of its rows. */
interface DiscoveryNetwork {
    sealed interface DiscoveryPageResult {
        /**
         * Success wrapper for DiscoveryPageResult.
         */
        class Success(val data: ArtworkFragment) : DiscoveryPageResult {
            private val status: ResultStatus = ResultStatus.Success

            // hashCode and equals
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Success) return false

                if (data != other.data) return false

                return true
            }

            override fun hashCode(): Int {
                return data.hashCode()
            }

            override fun toString(): String {
                return StringBuilder(header)
                    .append(data)
                    .append(')').toString()
            }

            companion object {
                lateinit var header: String
                lateinit var pageNullMessage: String

                // Decrypts the string constants used by this class
                @JvmStatic
                fun initStrings(reinit: Boolean) {
                    if (reinit) initStrings(false)
                    header = PageLoader.decryptString("")
                    pageNullMessage = PageLoader.decryptString("")
                }

                init {
                    initStrings(false)
                }
            }
        }

        /**
         * Failure wrapper for DiscoveryPageResult.
         */
        class Failure(
            val status: ResultStatus,
            val message: String? = null,
            private val data: ArtworkFragment? = null
        ) : DiscoveryPageResult {
            // hashCode and equals
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Failure) return false

                if (status != other.status) return false
                if (message != other.message) return false
                if (data != other.data) return false

                return true
            }

            override fun hashCode(): Int {
                var result = status.hashCode()
                result = 31 * result + (message?.hashCode() ?: 0)
                result = 31 * result + (data?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return StringBuilder(header)
                    .append(status)
                    .append(errorMessageLabel)
                    .append(message)
                    .append(pageLabel)
                    .append(data)
                    .append(')').toString()
            }

            companion object {
                lateinit var header: String
                lateinit var statusNullMessage: String
                lateinit var errorMessageLabel: String
                lateinit var pageLabel: String

                // Decrypts the string constants used by this class
                @JvmStatic
                fun initStrings(reinit: Boolean) {
                    if (reinit) initStrings(false)
                    header = PageLoader.decryptString("")
                    statusNullMessage = PageLoader.decryptString("")
                    errorMessageLabel = PageLoader.decryptString("")
                    pageLabel = PageLoader.decryptString("")
                }

                init {
                    initStrings(false)
                }
            }
        }
    }

    sealed interface DiscoverySectionResult {
        /**
         * Success wrapper for DiscoverySectionResult.
         */
        class Success(val data: PinotCarouselSectionFragment) : DiscoverySectionResult {
            private val status: ResultStatus = ResultStatus.Success

            // hashCode and equals
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Success) return false

                if (data != other.data) return false

                return true
            }

            override fun hashCode(): Int {
                return data.hashCode()
            }

            override fun toString(): String {
                return StringBuilder(header)
                    .append(data)
                    .append(')').toString()
            }

            companion object {
                lateinit var header: String
                lateinit var sectionNullMessage: String

                // Decrypts the string constants used by this class
                @JvmStatic
                fun initStrings(reinit: Boolean) {
                    if (reinit) initStrings(false)
                    header = PageLoader.decryptString("")
                    sectionNullMessage = PageLoader.decryptString("")
                }

                init {
                    initStrings(false)
                }
            }
        }

        /**
         * Failure wrapper for DiscoverySectionResult.
         */
        class Failure(
            val status: ResultStatus,
            val message: String? = null,
            private val data: PinotCarouselSectionFragment? = null
        ) : DiscoverySectionResult {
            // hashCode and equals
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Failure) return false

                if (status != other.status) return false
                if (message != other.message) return false
                if (data != other.data) return false

                return true
            }

            override fun hashCode(): Int {
                var result = status.hashCode()
                result = 31 * result + (message?.hashCode() ?: 0)
                result = 31 * result + (data?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return StringBuilder(header)
                    .append(status)
                    .append(errorMessageLabel)
                    .append(message)
                    .append(sectionLabel)
                    .append(data)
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
}
