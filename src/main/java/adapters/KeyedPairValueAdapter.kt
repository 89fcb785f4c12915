/*
 * Writes a QueryInput2 as JSON name/value pairs, one pair for each field that is Optional.Present,
 * and never reads one back. toJson visits 41 fields in a fixed order, optionalA to optionalZ and
 * then optionalAA to optionalAO, so the keys come out in that order. optionalA is a nested
 * TripleOptionalInput object written through TripleOptionalInputAdapter. The other 40 fields are
 * untyped values written through NullableAnyAdapter. toJson opens and closes no object itself, so
 * it must run inside an object that the caller has already begun, as obj() does for nested
 * adapters.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.QueryInput2
import app.input.TripleOptionalInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

/**
 * Holds no fields, so each call depends only on its arguments.
 */
object KeyedPairValueAdapter : Adapter<QueryInput2> {
  /**
   * Reading is not supported. The call never returns a QueryInput2 and always ends in an exception
   * coming from AdapterErrors.fail, built from the reader, the adapters and three strings passed
   * through StringDecoder.
   */
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): QueryInput2 {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * Each field is handled on its own. An Optional.Absent field writes nothing, not even its key,
   * while Present(null) writes the key followed by JSON null. For example, if only optionalB is
   * Present(5) and only optionalAO is Present(null), the output is two pairs: optionalB's key with
   * 5, then optionalAO's key with null.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: QueryInput2) {
    // The key is written only inside this check. Writing it for an Absent field would leave a name
    // with no value after it and break the JSON.
    if (content.optionalA is Optional.Present) {
      // StringDecoder.decode returns its argument unchanged, so the key is exactly the literal
      // passed here.
      writer.name(StringDecoder.decode(""))
      // Read the chain from the outside in: optional() unwraps Present, nullable() writes null for
      // a null object, and obj() wraps TripleOptionalInputAdapter's pairs in a JSON object. The
      // cast is not checked for its type argument; only the Present test above is checked at
      // runtime.
      TripleOptionalInputAdapter.obj().nullable().optional().toJson(writer, adapters, content.optionalA as Optional.Present<TripleOptionalInput?>)
    }
    if (content.optionalB is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // NullableAnyAdapter picks the output by the value's runtime type, so a map becomes a JSON
      // object and a list becomes an array. No schema type is checked here.
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalB as Optional.Present<Any?>)
    }
    // From here on, every block has the same shape as optionalB's and differs only in the field it
    // reads and its key. Adding a field means adding one more block at the point where its key
    // should appear.
    if (content.optionalC is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalC as Optional.Present<Any?>)
    }
    if (content.optionalD is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalD as Optional.Present<Any?>)
    }
    if (content.optionalE is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalE as Optional.Present<Any?>)
    }
    if (content.optionalF is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalF as Optional.Present<Any?>)
    }
    if (content.optionalG is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalG as Optional.Present<Any?>)
    }
    if (content.optionalH is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalH as Optional.Present<Any?>)
    }
    if (content.optionalI is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalI as Optional.Present<Any?>)
    }
    // The blocks do not depend on each other: whether one field is present never affects whether
    // another is written.
    if (content.optionalJ is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalJ as Optional.Present<Any?>)
    }
    if (content.optionalK is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalK as Optional.Present<Any?>)
    }
    if (content.optionalL is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalL as Optional.Present<Any?>)
    }
    if (content.optionalM is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalM as Optional.Present<Any?>)
    }
    if (content.optionalN is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalN as Optional.Present<Any?>)
    }
    if (content.optionalO is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalO as Optional.Present<Any?>)
    }
    if (content.optionalP is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalP as Optional.Present<Any?>)
    }
    if (content.optionalQ is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalQ as Optional.Present<Any?>)
    }
    if (content.optionalR is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalR as Optional.Present<Any?>)
    }
    if (content.optionalS is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalS as Optional.Present<Any?>)
    }
    if (content.optionalT is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalT as Optional.Present<Any?>)
    }
    if (content.optionalU is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalU as Optional.Present<Any?>)
    }
    if (content.optionalV is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalV as Optional.Present<Any?>)
    }
    if (content.optionalW is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalW as Optional.Present<Any?>)
    }
    if (content.optionalX is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalX as Optional.Present<Any?>)
    }
    if (content.optionalY is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalY as Optional.Present<Any?>)
    }
    // optionalZ is followed by optionalAA, so the two-letter fields come after all the
    // single-letter ones in the output.
    if (content.optionalZ is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalZ as Optional.Present<Any?>)
    }
    // The two-letter run covers fifteen fields, AA through AO, and all of them go through
    // NullableAnyAdapter.
    if (content.optionalAA is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAA as Optional.Present<Any?>)
    }
    if (content.optionalAB is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAB as Optional.Present<Any?>)
    }
    if (content.optionalAC is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAC as Optional.Present<Any?>)
    }
    if (content.optionalAD is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAD as Optional.Present<Any?>)
    }
    if (content.optionalAE is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAE as Optional.Present<Any?>)
    }
    if (content.optionalAF is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAF as Optional.Present<Any?>)
    }
    if (content.optionalAG is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAG as Optional.Present<Any?>)
    }
    if (content.optionalAH is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAH as Optional.Present<Any?>)
    }
    if (content.optionalAI is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAI as Optional.Present<Any?>)
    }
    if (content.optionalAJ is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAJ as Optional.Present<Any?>)
    }
    if (content.optionalAK is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAK as Optional.Present<Any?>)
    }
    if (content.optionalAL is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAL as Optional.Present<Any?>)
    }
    if (content.optionalAM is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAM as Optional.Present<Any?>)
    }
    if (content.optionalAN is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAN as Optional.Present<Any?>)
    }
    // optionalAO is the last field visited. If every field is Absent, the call writes nothing, and
    // the object the caller opened stays empty.
    if (content.optionalAO is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionalAO as Optional.Present<Any?>)
    }
  }
}
