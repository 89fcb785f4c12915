/*
 * Describes one related game: its numeric id, title, genre, artwork URL, unified entity id and an
 * optional shared metadata UUID. As with the game details model, label strings come from
 * GdpViewModel.decodeString once at class initialization and toString interleaves them with the
 * values. equals and hashCode cover all six properties in the same order.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel

/**
 * Only sharedMetadataUUID may be null. The String properties are non-null, so their hashes need no
 * null fallback.
 */
data class SimilarGame(
    val id: Int,
    val title: String,
    val genre: String,
    val artworkUrl: String,
    val unifiedEntityId: String,
    val sharedMetadataUUID: String?
) {

    /**
     * The labels are resolved once, when the companion initializes, and every instance shares
     * them.
     */
    companion object {
        private val idLabel: String
        private val titleLabel: String
        private val genreLabel: String
        private val artworkUrlLabel: String
        private val unifiedEntityIdLabel: String
        private val sharedMetadataUUIDLabel: String
        private val titleCheckMessage: String
        private val genreCheckMessage: String
        private val artworkUrlCheckMessage: String
        private val unifiedEntityIdCheckMessage: String

        init {
            idLabel = GdpViewModel.decodeString("")
            unifiedEntityIdLabel = GdpViewModel.decodeString("")
            sharedMetadataUUIDLabel = GdpViewModel.decodeString("")
            titleCheckMessage = GdpViewModel.decodeString("")
            unifiedEntityIdCheckMessage = GdpViewModel.decodeString("")
            artworkUrlLabel = GdpViewModel.decodeString("")
            artworkUrlCheckMessage = GdpViewModel.decodeString("")
            titleLabel = GdpViewModel.decodeString("")
            genreLabel = GdpViewModel.decodeString("")
            genreCheckMessage = GdpViewModel.decodeString("")
        }
    }

    /**
     * Starts with idLabel rather than a separate prefix, then adds label and value pairs in
     * declaration order and closes with ')'. A null sharedMetadataUUID prints as the text null.
     */
    override fun toString(): String = StringBuilder(
        idLabel
    )
        .append(this.id).append(titleLabel).append(this.title).append(genreLabel).append(this.genre)
        .append(artworkUrlLabel).append(this.artworkUrl).append(unifiedEntityIdLabel)
        .append(this.unifiedEntityId).append(sharedMetadataUUIDLabel)
        .append(this.sharedMetadataUUID).append(')').toString()

    /**
     * Same base-31 scheme, where id contributes its Int value directly. Example: id 3 gives result
     * 3, then 3*31 + title.hashCode(), and so on through the properties. A null sharedMetadataUUID
     * adds 0 in the last step.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()

        result = result * 31 + title.hashCode()

        result = result * 31 + genre.hashCode()

        result = result * 31 + artworkUrl.hashCode()

        result = result * 31 + unifiedEntityId.hashCode()

        return result * 31 + (sharedMetadataUUID?.hashCode() ?: 0)
    }

    /**
     * Checks the same properties as hashCode, so equal games share a hash; the first property that
     * differs returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SimilarGame) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.genre != other.genre) {
            return false
        }
        if (this.artworkUrl != other.artworkUrl) {
            return false
        }
        if (this.unifiedEntityId != other.unifiedEntityId) {
            return false
        }
        // Two null UUIDs count as equal here, while null and any string differ.
        return this.sharedMetadataUUID == other.sharedMetadataUUID
    }
}
