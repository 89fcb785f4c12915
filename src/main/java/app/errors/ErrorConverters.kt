package app.errors

import app.data.Envelope
import app.graphql.ErrorInfo

object ErrorConverters {

    @JvmStatic
    fun convertAll(envelopes: List<Envelope>): ArrayList<ErrorInfo> {
        val result = ArrayList<ErrorInfo>()
        for (envelope in envelopes) {
            result.add(ErrorInfo(envelope.getMessage()))
        }
        return result
    }
}
