/*
 * Holds a fragment's one nullable text; two instances are equal exactly when their texts are, and
 * toString wraps the text.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

class LocalizedStringFields(
  val text: String?
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocalizedStringFields) return false
    if (text != other.text) return false
    return true
  }

  /**
   * A null text hashes to 0 through Kotlin's nullable hashCode, so two instances with null text
   * agree with equals.
   */
  override fun hashCode(): Int = text.hashCode()

  override fun toString(): String = toStringPrefix + text + ')'

  private companion object {
    val toStringPrefix: String = PayloadStringAdapter.decodeString("")
  }
}
