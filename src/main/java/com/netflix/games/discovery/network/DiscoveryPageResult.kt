/*
 * Models the outcome of loading a discovery page as one of two variants: a success that holds an
 * ArtworkFragment, or a failure that holds a ResultStatus, an optional error message and an
 * optional page. Each variant defines equality and hashing over its own data, so results with
 * equal contents compare equal and hash alike. Their toString text is built from label strings
 * kept in companion fields. PageLoader.decryptString fills those fields when the companion
 * initializes, so they are set before any toString reads them.
 */
package com.netflix.games.discovery.network

import app.data.ArtworkFragment

/**
 * Being sealed, a when over this type can cover PageSuccess and PageFailure without an else
 * branch.
 */
sealed interface DiscoveryPageResult {
    /**
     * Success wrapper for DiscoveryPageResult.
     */
    class PageSuccess(val page: ArtworkFragment) : DiscoveryPageResult {
        /**
         * Fixed at Success and private; equals, hashCode and toString all ignore it.
         */
        private val status: ResultStatus = ResultStatus.Success

        // hashCode and equals
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageSuccess) return false

            // Equality depends only on page, which keeps it consistent with hashCode returning
            // page's hash.
            if (page != other.page) return false

            return true
        }

        override fun hashCode(): Int {
            return page.hashCode()
        }

        override fun toString(): String {
            // The text is header, then page's own toString, then a closing parenthesis.
            return StringBuilder(header)
                .append(page)
                .append(')').toString()
        }

        companion object {
            lateinit var header: String
            lateinit var pageNullMessage: String

            // Decrypts the string constants used by this class
            @JvmStatic
            fun initStrings(reinit: Boolean) {
                // With reinit true the method calls itself with false and then assigns the fields
                // again, so they are written twice; with false they are written once.
                if (reinit) initStrings(false)
                header = PageLoader.decryptString("")
                pageNullMessage = PageLoader.decryptString("")
            }

            /**
             * Runs when the companion is initialized, which happens before any instance exists, so
             * the lateinit fields are set before toString reads them.
             */
            init {
                initStrings(false)
            }
        }
    }

    /**
     * Failure wrapper for DiscoveryPageResult.
     */
    class PageFailure(
        val status: ResultStatus,
        val errorMessage: String? = null,
        private val page: ArtworkFragment? = null
    ) : DiscoveryPageResult {
        // hashCode and equals
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageFailure) return false

            // Nullable fields count as equal when both are null, through Kotlin's null-aware !=.
            if (status != other.status) return false
            if (errorMessage != other.errorMessage) return false
            if (page != other.page) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            // A null message or page adds 0, so with hash h for status and both nulls the result
            // is 31 * (31 * h) = 961 * h.
            result = 31 * result + (errorMessage?.hashCode() ?: 0)
            result = 31 * result + (page?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // The text is header, status, a label, the message, a label, the page, then ')'. A
            // null message or page appends as "null".
            return StringBuilder(header)
                .append(status)
                .append(errorMessageLabel)
                .append(errorMessage)
                .append(pageLabel)
                .append(page)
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
