/*
 * An Apollo Query built from an optional page size, two FiveFieldInput filters and an OffsetInput
 * sort order. serializeVariables passes the whole query to PagedQueryVariablesAdapter to write the
 * variables. Responses are parsed into NestedHolder through NestedHolderAdapter. rootField builds
 * the root CompiledField from ObjectTypeHolder13.type and PagedQuerySelections.root. document()
 * throws instead of returning query text.
 */
package app.graphql

import app.adapters.NestedHolderAdapter
import app.input.FiveFieldInput
import app.input.ObjectTypeHolder13
import app.input.OffsetInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class PagedQuery(
    val pageSize: Int?,
    val firstFilter: FiveFieldInput,
    val secondFilter: FiveFieldInput,
    val sortOrder: OffsetInput) : Query<NestedHolder> {
  override fun id(): String {
    return FragmentOne.decode("")
  }

  override fun name(): String {
    return FragmentOne.decode("")
  }

  override fun serializeVariables(writer: JsonWriter, adapters: CustomScalarAdapters) {
    PagedQueryVariablesAdapter.serialize(writer, adapters, this)
  }

  /**
   * obj() wraps NestedHolderAdapter so it reads and writes the response as a JSON object.
   */
  override fun adapter(): Adapter<NestedHolder> {
    return NestedHolderAdapter.obj()
  }

  override fun rootField(): CompiledField {
    return CompiledField.Builder(FragmentOne.decode(""),
        ObjectTypeHolder13.type)
        .selections(PagedQuerySelections.root)
        .build()
  }

  override fun document(): String {
    throw IllegalStateException(FragmentOne.decode(""))
  }

  /**
   * Folds five slots in the order pageSize, a constant 0, firstFilter, secondFilter and the
   * sortOrder value, multiplying by 31 between each. A null pageSize starts the hash at 0.
   */
  override fun hashCode(): Int {
    var result = if (pageSize == null) 0 else pageSize.hashCode()
    result *= 31
    // slot of a variable that is always null
    result += 0
    result *= 31
    result += firstFilter.hashCode()
    result *= 31
    result += secondFilter.hashCode()
    result *= 31
    return result + sortOrder.value.hashCode()
  }

  /**
   * Compares the four constructor fields in declaration order and returns false at the first
   * mismatch.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is PagedQuery) {
      return false
    }
    val that = other as PagedQuery?
    if (pageSize != that!!.pageSize) {
      return false
    }
    if (firstFilter != that.firstFilter) {
      return false
    }
    if (secondFilter != that.secondFilter) {
      return false
    }
    if (sortOrder != that.sortOrder) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return StringBuilder(FragmentOne.decode(""))
        .append(pageSize)
        .append(FragmentOne.decode(""))
        .append(firstFilter)
        .append(FragmentOne.decode(""))
        .append(secondFilter)
        .append(FragmentOne.decode(""))
        .append(sortOrder)
        .append(')')
        .toString()
  }

  companion object
}
