package countries

/** A country that a phone number can be signed in from: its two-letter id, name and calling code. */
data class Country(
    val id: String?,
    val name: String?,
    val callingCode: CallingCode?,
) {
    /** The digits dialled before a number of the country. */
    data class CallingCode(val code: String?)
}
