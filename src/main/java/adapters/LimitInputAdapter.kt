/*
 * Writes a LimitInput as up to three optional name/value pairs (label, scope, then pageMeta) into
 * an object the caller already has open. Reading is refused, because fromJson always throws the
 * AdapterErrors.fail result.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.LimitInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object LimitInputAdapter : Adapter<LimitInput> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): LimitInput {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: LimitInput) {

    // Each field is tested for Optional.Present on its own, so a LimitInput with all three fields
    // absent writes no names at all.
    if(content.label is Optional.Present) {
      writer.name(StringDecoder.decode(""))
        // The cast gives the present-only wrapper the Optional.Present type it takes.
        // Present(null) is written as JSON null, and a non-null label is written as a nested
        // object.
        PeInputAdapter.obj().nullable().optional().toJson(writer,adapters, content.label as Optional.Present<Any?>)
      }
    if(content.scope is Optional.Present) {
      writer.name(StringDecoder.decode(""))
        SingleOptionalHolderAdapter.obj().nullable().optional().toJson(writer,adapters, content.scope)
      }
    if(content.pageMeta is Optional.Present) {
      writer.name(StringDecoder.decode(""))
        CursorInputAdapter.obj().nullable().optional().toJson(writer,adapters, content.pageMeta)
      }
     
    }
}
