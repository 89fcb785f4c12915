/*
 * Holds an image entry made of a type name and a BasicImage, with hand-written equality, hashing
 * and text form. The companion's labels are filled from StringDecoder.decode once when the class
 * loads, and toString joins some of them with the two properties.
 */
package app.data

public data class ImageItem(
        public val `typename`:  String,
        public val `basicImage`:  BasicImage) {
    companion object {
        private var toStringPrefix: String = initstrings()

        private var basicImageMessage: String = initstrings()

        private var basicImageLabel: String = initstrings()

        private var typenameMessage: String = initstrings()

        /**
         * With reinit set, the method makes one recursive call with the default false and discards
         * its result, so the returned value is always StringDecoder.decode("").
         */
        private fun initstrings(reinit : Boolean = false): String {
            if (reinit) initstrings()
            return StringDecoder.decode("")
        }

    }

    /**
     * Combines the two property hashes with the multiply-by-31 step, so items that equals treats
     * as equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = `typename`.hashCode()
        result = result * 31 + `basicImage`.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ImageItem) {
            return false
        }

        if (this.`typename` != other.`typename`) {
            return false
        }

        if (this.`basicImage` != other.`basicImage`) {
            return false
        }

        return true
    }

    /**
     * The text is toStringPrefix, typename, basicImageLabel, basicImage and then a closing
     * parenthesis.
     */
    override fun toString() = StringBuilder(toStringPrefix).append(`typename`).append(basicImageLabel).append(this.`basicImage`).append(')').toString()


}
