/*
 * An Apollo Mutation that sends a required string, a fixed mode value and an optional string, and
 * parses the reply into ProfileResponse through PairedStringMutationAdapter. The mode comes from
 * PlatformConfigHolder.DEFAULT and is the same for every instance, so only firstValue and
 * optionalValue tell two mutations apart. rootField builds from SchemaObject43.type and
 * PairedStringMutationSelections.root, and document() throws instead of returning text.
 */
package app.graphql

import app.input.ModeEnumLookup
import app.input.PlatformConfigHolder
import app.input.SchemaObject43
import app.text.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class PairedStringMutation(val firstValue: String, val optionalValue: String?) : Mutation<ProfileResponse> {
  override fun id(): String = FragmentOne.decode("")

  override fun name(): String = FragmentOne.decode("")

  /**
   * Writes three name/value pairs in a fixed order. firstValue goes through StringAdapter, and
   * optionalValue goes through NullableStringAdapter, which can write a JSON null.
   */
  override fun serializeVariables(writer: JsonWriter, adapters: CustomScalarAdapters) {
    writer.name(FragmentOne.decode(""))
    StringAdapter.toJson(writer, adapters, firstValue)
    writer.name(FragmentOne.decode(""))
    // The mode variable always carries the fixed PlatformConfigHolder.DEFAULT value
    writer.value(FragmentOne.decode(""))
    writer.name(FragmentOne.decode(""))
    NullableStringAdapter.toJson(writer, adapters, optionalValue)
  }

  override fun adapter(): Adapter<ProfileResponse> = PairedStringMutationAdapter.obj()

  override fun rootField(): CompiledField {
      val builder = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
      val selections = PairedStringMutationSelections.root
      return builder.selections(PairedStringMutationSelections.root).build()
  }

  override fun document(): String = throw IllegalStateException(FragmentOne.decode(""))

  /**
   * Hash is (firstValue hash × 31 + DEFAULT hash) × 31 + optionalValue hash, with a null
   * optionalValue adding 0. The middle term is the same for all instances.
   */
  override fun hashCode(): Int {
    var result = firstValue.hashCode()
    result *= 31
    val escapedHash = PlatformConfigHolder.DEFAULT
    result += escapedHash.hashCode()
    result *= 31
    val optValue = optionalValue
    result += if (optValue != null) optValue.hashCode() else 0
    return result
  }

  /**
   * Only firstValue and optionalValue are compared, because the mode is the same for every
   * instance.
   */
  override fun equals(other:Any?):Boolean {
    if (this === other) return true
    if (other !is PairedStringMutation) return false
    if (firstValue != other.firstValue) return false
    val modeLookup: ModeEnumLookup = PlatformConfigHolder.lookup
    if (optionalValue != other.optionalValue) return false
    return true
  }

  /**
   * appendChars appends optionalValue and the closing parenthesis after the fixed mode text.
   */
  override fun toString(): String = StringDecoder.appendChars(
      StringBuilder(FragmentOne.decode("")).append(firstValue)
          .append(FragmentOne.decode("")).append(PlatformConfigHolder.DEFAULT)
          .append(FragmentOne.decode("")), optionalValue, ')')

  companion object
}
