/*
 * Parses CardFragmentData, whose content depends on the object's concrete type. fromJson reads the
 * required typename field first. For each of six fragments it rewinds the reader, and when that
 * fragment's type condition holds for the typename and operation variables, it passes the whole
 * object to the matching adapter. Fragments whose condition fails stay null. toJson writes the
 * typename, then lets each non-null fragment adapter write its fields into the same object,
 * without added nesting.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ItemWithFragmentsAdapter : Adapter<CardFragmentData> {
  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CardFragmentData {
    // The loop reads only the typename and ends at the first result that is not index 0.
    var __typename: String? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 ->__typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the typename is missing, parsing stops with IllegalStateException, since every type test
    // below depends on it.
    check(__typename != null) {
      StringDecoder.decode("")
    }
    // Each rewind returns the reader to the start of the current object, so every fragment adapter
    // sees all of its fields whatever the earlier adapters consumed.
    reader.rewind()
    var primaryInfo: ImageFragment? = null
    // The conditions are tested one by one, so several fragments can be filled for the same
    // typename.
    if(possibleTypes(StringDecoder.decode("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      primaryInfo = StringValueAdapter.fromJson(reader, customScalarAdapters)
      }

    reader.rewind()
    var secondaryInfo: Link2? = null
    if(possibleTypes(StringDecoder.decode("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      secondaryInfo = Link2Adapter.fromJson(reader, customScalarAdapters)
      }

    reader.rewind()
    var bannerInfo: Banner? = null
    if(possibleTypes(StringDecoder.decode("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      bannerInfo = StringWrapperAdapter.fromJson(reader, customScalarAdapters)
      }

    reader.rewind()
    var footerInfo: QualifiedId? = null
    if(possibleTypes(StringDecoder.decode("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      footerInfo = CardAdapter.fromJson(reader, customScalarAdapters)
      }

    reader.rewind()
    var statsInfo: Footer?=null
    if(possibleTypes(StringDecoder.decode("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      statsInfo = TagReferenceAdapter.fromJson(reader, customScalarAdapters)
      }

    reader.rewind()
    var detailInfo: ActionButton?=null
    if(possibleTypes(StringDecoder.decode("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      detailInfo = ActionButtonAdapter.fromJson(reader, customScalarAdapters)
      }

    return CardFragmentData(__typename, primaryInfo, secondaryInfo, bannerInfo, footerInfo,
        statsInfo, detailInfo)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CardFragmentData
  ) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // A null fragment writes nothing, which matches fromJson leaving it null when its type test
    // fails.
    if (value.primaryInfo != null) {
      StringValueAdapter.toJson(writer, customScalarAdapters, value.primaryInfo)
    }

    if (value.secondaryInfo != null) {
      Link2Adapter.toJson(writer, customScalarAdapters, value.secondaryInfo)
    }

    if (value.bannerInfo != null) {
      StringWrapperAdapter.toJson(writer, customScalarAdapters, value.bannerInfo)
    }

    if (value.footerInfo != null) {
      CardAdapter.toJson(writer, customScalarAdapters, value.footerInfo)
    }

    if (value.statsInfo != null) {
      TagReferenceAdapter.toJson(writer, customScalarAdapters, value.statsInfo)
    }

    if (value.detailInfo != null) {
      ActionButtonAdapter.toJson(writer, customScalarAdapters, value.detailInfo)
    }
  }
}
