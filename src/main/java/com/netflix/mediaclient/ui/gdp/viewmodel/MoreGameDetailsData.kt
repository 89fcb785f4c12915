/*
 * Holds the extra details shown for a game as one value: genre, age-rating text, content advisory,
 * play modes, player counts, connectivity and compatibility requirements, languages, controller
 * support, developer, version and release year. Its companion fetches a set of label strings
 * through GdpViewModel.decodeString once, when the class is initialized. toString then places
 * those labels between the field values. equals and hashCode are written by hand over the same
 * sixteen properties in declaration order, so two equal instances always produce the same hash.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel

import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisory

/**
 * Only advisory and minNumberOfPlayers are non-null. Every other property may be null, and the
 * hand-written members below treat null as a value of its own rather than skipping it.
 */
data class MoreGameDetailsData(
    val genre: String?,
    val certification: String?,
    val certificationDescriptions: List<String>?,
    val certificationContentDescription: String?,
    val advisory: ContentAdvisory,
    val certificationDescription: String?,
    val modes: List<String>?,
    val maxNumberOfPlayers: Int?,
    val minNumberOfPlayers: Int,
    val connectivityRequirements: String?,
    val compatibilityRequirements: String?,
    val allLanguages: List<String>?,
    val controllerSupport: Boolean?,
    val developer: String?,
    val version: String?,
    val releaseYear: Int?
) {

    /**
     * The labels are resolved here once, when the companion is first initialized, so every
     * toString call reuses them instead of decoding them again.
     */
    companion object {
        private val certificationLabel: String
        private val certificationDescriptionsLabel: String
        private val certificationContentDescriptionLabel: String
        private val certificationDescriptionLabel: String
        private val advisoryLabel: String
        private val modesLabel: String
        private val maxNumberOfPlayersLabel: String
        private val minNumberOfPlayersLabel: String
        private val connectivityRequirementsLabel: String
        private val compatibilityRequirementsLabel: String
        private val allLanguagesLabel: String
        private val controllerSupportLabel: String
        private val developerLabel: String
        private val versionLabel: String
        private val releaseYearLabel: String
        private val toStringPrefix: String
        private val advisoryCheckMessage: String

        /**
         * The assignments run in a different order from the declarations. Each val without an
         * initializer must be assigned exactly once in this block, which Kotlin checks at compile
         * time.
         */
        init {
            releaseYearLabel = GdpViewModel.decodeString("")
            connectivityRequirementsLabel = GdpViewModel.decodeString("")
            developerLabel = GdpViewModel.decodeString("")
            toStringPrefix = GdpViewModel.decodeString("")
            certificationLabel = GdpViewModel.decodeString("")
            modesLabel = GdpViewModel.decodeString("")
            controllerSupportLabel = GdpViewModel.decodeString("")
            advisoryLabel = GdpViewModel.decodeString("")
            certificationContentDescriptionLabel = GdpViewModel.decodeString("")
            certificationDescriptionLabel = GdpViewModel.decodeString("")
            allLanguagesLabel = GdpViewModel.decodeString("")
            certificationDescriptionsLabel = GdpViewModel.decodeString("")
            minNumberOfPlayersLabel = GdpViewModel.decodeString("")
            maxNumberOfPlayersLabel = GdpViewModel.decodeString("")
            compatibilityRequirementsLabel = GdpViewModel.decodeString("")
            versionLabel = GdpViewModel.decodeString("")
            advisoryCheckMessage = GdpViewModel.decodeString("")
        }
    }

    /**
     * Builds text made of the prefix and genre, then a label and value for each remaining property
     * in declaration order, ending with ')'. A null property prints as the text null, and a list
     * prints through its own toString, so two languages appear as their elements in brackets
     * separated by a comma.
     */
    override fun toString(): String {
        // genre has no label of its own; the prefix passed to the builder comes right before it.
        val builder = StringBuilder(toStringPrefix)
        builder.append(this.genre)
        builder.append(certificationLabel)
        builder.append(this.certification)
        builder.append(certificationDescriptionsLabel)
        builder.append(this.certificationDescriptions)
        builder.append(certificationContentDescriptionLabel)
        builder.append(this.certificationContentDescription)
        builder.append(advisoryLabel)
        builder.append(this.advisory)
        builder.append(certificationDescriptionLabel)
        builder.append(this.certificationDescription)
        builder.append(modesLabel)
        builder.append(this.modes)
        builder.append(maxNumberOfPlayersLabel)
        builder.append(this.maxNumberOfPlayers)
        builder.append(minNumberOfPlayersLabel)
        builder.append(this.minNumberOfPlayers)
        builder.append(connectivityRequirementsLabel)
        builder.append(this.connectivityRequirements)
        builder.append(compatibilityRequirementsLabel)
        builder.append(this.compatibilityRequirements)
        builder.append(allLanguagesLabel)
        builder.append(this.allLanguages)
        builder.append(controllerSupportLabel)
        builder.append(this.controllerSupport)
        builder.append(developerLabel)
        builder.append(this.developer)
        builder.append(versionLabel)
        builder.append(this.version)
        builder.append(releaseYearLabel)
        builder.append(this.releaseYear)
        builder.append(')')
        return builder.toString()
    }

    /**
     * Uses the usual base-31 scheme: each step multiplies the running total by 31 and adds the
     * next property's hash, and a null property adds 0. Example: if genre and certification are
     * both null, result is 0 after two steps; if certificationDescriptions then hashes to 5,
     * result becomes 0*31+5 = 5. Int arithmetic wraps silently on overflow instead of failing.
     */
    override fun hashCode(): Int {
        var result = genre?.hashCode() ?: 0
        result = (result * 31) + (certification?.hashCode() ?: 0)
        result = (result * 31) + (certificationDescriptions?.hashCode() ?: 0)
        result = (result * 31) + (certificationContentDescription?.hashCode() ?: 0)
        // advisory and minNumberOfPlayers cannot be null, so they are hashed without the ?: 0
        // fallback used for the other properties.
        result = (result * 31) + advisory.hashCode()
        result = (result * 31) + (certificationDescription?.hashCode() ?: 0)
        result = (result * 31) + (modes?.hashCode() ?: 0)
        result = (result * 31) + (maxNumberOfPlayers?.hashCode() ?: 0)
        result = (result * 31) + minNumberOfPlayers.hashCode()
        result = (result * 31) + (connectivityRequirements?.hashCode() ?: 0)
        result = (result * 31) + (compatibilityRequirements?.hashCode() ?: 0)
        result = (result * 31) + (allLanguages?.hashCode() ?: 0)
        result = (result * 31) + (controllerSupport?.hashCode() ?: 0)
        result = (result * 31) + (developer?.hashCode() ?: 0)
        result = (result * 31) + (version?.hashCode() ?: 0)
        return (result * 31) + (releaseYear?.hashCode() ?: 0)
    }

    /**
     * Compares the same properties that hashCode uses, in the same order, and returns false at the
     * first difference. The reference check at the top settles the case of an instance compared
     * with itself without reading any property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The is check also rejects null, and it smart-casts other so its properties can be read
        // below.
        if (other !is MoreGameDetailsData) {
            return false
        }
        if (this.genre != other.genre) {
            return false
        }
        if (this.certification != other.certification) {
            return false
        }
        // Lists compare by List equality: same size and equal elements in the same order. Two
        // nulls are equal, but null and an empty list are not.
        if (this.certificationDescriptions != other.certificationDescriptions) {
            return false
        }
        if (this.certificationContentDescription != other.certificationContentDescription) {
            return false
        }
        if (this.advisory != other.advisory) {
            return false
        }
        if (this.certificationDescription != other.certificationDescription) {
            return false
        }
        if (this.modes != other.modes) {
            return false
        }
        // Nullable Ints compare by value, so two null maxNumberOfPlayers match, while null and 0
        // differ.
        if (this.maxNumberOfPlayers != other.maxNumberOfPlayers) {
            return false
        }
        if (this.minNumberOfPlayers != other.minNumberOfPlayers) {
            return false
        }
        if (this.connectivityRequirements != other.connectivityRequirements) {
            return false
        }
        if (this.compatibilityRequirements != other.compatibilityRequirements) {
            return false
        }
        if (this.allLanguages != other.allLanguages) {
            return false
        }
        if (this.controllerSupport != other.controllerSupport) {
            return false
        }
        if (this.developer != other.developer) {
            return false
        }
        if (this.version != other.version) {
            return false
        }
        // The last property decides the result once every earlier one has matched.
        return if (this.releaseYear == other.releaseYear) true else false
    }
}
