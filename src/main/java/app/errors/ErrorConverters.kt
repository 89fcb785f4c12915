/*
 * Maps Apollo error envelopes to ErrorInfo values in input order, keeping only each envelope's
 * message; an empty input list yields an empty ArrayList.
 */
package app.errors

import com.apollographql.apollo3.api.Error as Envelope
import app.graphql.ErrorInfo

object ErrorConverters {

    @JvmStatic
    fun convertAll(envelopes: List<Envelope>): ArrayList<ErrorInfo> {
        val result = ArrayList<ErrorInfo>()
        for (envelope in envelopes) {
            result.add(ErrorInfo(envelope.message))
        }
        return result
    }
}
