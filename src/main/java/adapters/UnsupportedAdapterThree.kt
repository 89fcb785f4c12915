/*
 * Offers no working conversion. fromJson throws the AdapterErrors.fail result, and toJson calls
 * ValueChecker.check on content before throwing NullPointerException, so every call ends in an
 * exception without writing anything.
 */
package adapters

import app.adapters.AdapterErrors
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import checks.ValueChecker

object UnsupportedAdapterThree : Adapter<Any> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): Any {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: Any) {
    ValueChecker.check(content)
    throw NullPointerException()
  }
}
