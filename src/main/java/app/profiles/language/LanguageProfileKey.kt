package app.profiles.language

class LanguageProfileKey(val languageSetTo: String, val profileGuid: String) {

    override fun toString(): String {
        return StringDecoder.decodeString("") + this.languageSetTo + StringDecoder.decodeString("") + this.profileGuid + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LanguageProfileKey) {
            return false
        }
        return this.languageSetTo == other.languageSetTo && this.profileGuid == other.profileGuid
    }

    override fun hashCode(): Int {
        return (this.languageSetTo.hashCode() * 31) + this.profileGuid.hashCode()
    }
}
