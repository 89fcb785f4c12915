/*
 * Pairs a GraphQL __typename with a PageData connection and gives the pair value equality, a hash
 * and a text form. The companion decodes its text pieces the first time it is used. toString
 * writes openingText, the type name, separatorText, the connection and a closing ')' in that
 * order.
 */
package app.data

class EntityConnectionData(
    val __typename: String,
    val pinotEntityConnection: PageData,
) {
    companion object {
        private var openingText: String = ""
        private var separatorText: String = ""
        private var nonNullMessage: String = ""
        private var entityConnectionMessage: String = ""

        init {
            initStrings(partTwo = false)
        }

        // Fills the companion's encoded string constants.
        @JvmStatic
        fun initStrings(partTwo: Boolean) {
            // A true flag runs the false pass first and then assigns every field again.
            if (partTwo) {
                initStrings(partTwo = false)
            }

            openingText = ShowData.decode("")
            separatorText = ShowData.decode("")
            nonNullMessage = ShowData.decode("")
            entityConnectionMessage = ShowData.decode("")
        }
    }

    override fun equals(other: Any?): Boolean {
        // The same instance returns true at once. Otherwise the other object counts as equal only
        // if it is an EntityConnectionData whose __typename and connection are both equal.
        if (this !== other) {
            if (other is EntityConnectionData) {
                if (__typename != other.__typename) {
                    return false
                }
                if (pinotEntityConnection != other.pinotEntityConnection) {
                    return false
                }
                return true
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash is __typename's hash times 31 plus the connection's hash. For __typename "A"
        // (hash 65) that gives 2015 plus the connection's hash, and Int overflow wraps without
        // error.
        var result: Int = __typename.hashCode()

        result *= 31
        return result + pinotEntityConnection.hashCode()
    }

    override fun toString(): String {
        return StringBuilder()
            .append(openingText)
            .append(__typename)
            .append(separatorText)
            .append(pinotEntityConnection).append(')')
            .toString()
    }
}
