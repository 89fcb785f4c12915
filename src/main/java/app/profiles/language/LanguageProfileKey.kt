/*
 * Pairs a language code with a profile GUID as a value key for profile lookups; equality and
 * hashing use both fields, so two keys match only when language and GUID both match.
 */
package app.profiles.language

class LanguageProfileKey(val language: String, val profileGuid: String) {

    override fun toString(): String {
        return StringDecoder.decodeString("") + this.language + StringDecoder.decodeString("") + this.profileGuid + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LanguageProfileKey) {
            return false
        }
        return this.language == other.language && this.profileGuid == other.profileGuid
    }

    override fun hashCode(): Int {
        return (this.language.hashCode() * 31) + this.profileGuid.hashCode()
    }
}
