package com.netflix.mediaclient.ui.auth.login.phone

/** A country's calling code: [id] is the country's two-letter id, [regionCode] its calling code's digits. */
data class PhoneCode(
    val id: String,
    val name: String,
    val regionCode: String,
) {
    /** The calling code as it is written before a phone number. */
    val formattedCountryCode: String
        get() = "+$regionCode"
}
