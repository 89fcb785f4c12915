/*
 * Holds a decoded alert fragment: optional title, subtitle, plain text, caption and action, where
 * each text-bearing part pairs a type name with a LocalizedStringFields value. AlertFieldsAdapter
 * fills these objects from JSON and writes them back, while CaptionAdapter and ActionTextAdapter
 * handle the nested caption and action. Every class here defines value equality over all its
 * properties, a hashCode that agrees with it, and a toString built from label strings that its
 * private companion decodes once when it is initialised.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

class AlertFields(
  val title: Title?,
  val subtitle: Subtitle?,
  val text: String?,
  val caption: Caption?,
  val action: Action?
) : Fragment.Data {
  /**
   * Two alerts are equal when all five properties are equal by their own equals, so nested parts
   * are compared by content, not identity; a null property equals only null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AlertFields) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (text != other.text) return false
    if (caption != other.caption) return false
    if (action != other.action) return false
    return true
  }

  /**
   * Folds the five property hashes with the multiply-by-31 scheme, in the same order that equals
   * checks them, so equal alerts hash alike; a null property adds 0, so an alert with only text
   * set hashes to text.hashCode() * 961.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = result * 31 + subtitle.hashCode()
    result = result * 31 + text.hashCode()
    result = result * 31 + caption.hashCode()
    result = result * 31 + action.hashCode()
    return result
  }

  /**
   * Null properties print as null through string concatenation; the labels between values come
   * from the companion, and the closing parenthesis is the only literal.
   */
  override fun toString(): String = toStringPrefix + title + afterTitle + subtitle + afterSubtitle + text +
      afterText + caption + afterCaption + action + ')'

  /**
   * Title, Subtitle, CaptionText and ActionText share one shape, a non-null type name plus a
   * LocalizedStringFields value, and all four compare, hash and print both.
   */
  class Title(
    val __typename: String,
    val localizedStringFields: LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Title) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    override fun hashCode(): Int {
      // Seeding with the type name and folding in the fragment by 31 keeps hashCode consistent
      // with equals.
      var result = __typename.hashCode()
      result = result * 31 + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String = toStringPrefix + __typename + toStringSeparator + localizedStringFields + ')'

    /**
     * Each nested class has its own private companion, so its labels are decoded separately from
     * the outer alert's labels.
     */
    private companion object {
      val toStringPrefix: String = PayloadStringAdapter.decodeString("")
      val toStringSeparator: String = PayloadStringAdapter.decodeString("")
    }
  }

  class Subtitle(
    val __typename: String,
    val localizedStringFields: LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Subtitle) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String = toStringPrefix + __typename + toStringSeparator + localizedStringFields + ')'

    private companion object {
      val toStringPrefix: String = PayloadStringAdapter.decodeString("")
      val toStringSeparator: String = PayloadStringAdapter.decodeString("")
    }
  }

  /**
   * Caption wraps an optional CaptionText; with a null label it equals only another Caption whose
   * label is also null, and it hashes to 0.
   */
  class Caption(
    val label: CaptionText?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Caption) return false
      if (label != other.label) return false
      return true
    }

    override fun hashCode(): Int = label.hashCode()

    override fun toString(): String = captionPrefix + label + ')'

    private companion object {
      val captionPrefix: String = PayloadStringAdapter.decodeString("")
    }
  }

  class CaptionText(
    val __typename: String,
    val localizedStringFields: LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CaptionText) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String = toStringPrefix + __typename + toStringSeparator + localizedStringFields + ')'

    private companion object {
      val toStringPrefix: String = PayloadStringAdapter.decodeString("")
      val toStringSeparator: String = PayloadStringAdapter.decodeString("")
    }
  }

  /**
   * Action mirrors Caption but wraps an ActionText, which ActionTextAdapter reads and writes.
   */
  class Action(
    val label: ActionText?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Action) return false
      if (label != other.label) return false
      return true
    }

    override fun hashCode(): Int = label.hashCode()

    override fun toString(): String = toStringPrefix + label + ')'

    private companion object {
      val toStringPrefix: String = PayloadStringAdapter.decodeString("")
    }
  }

  class ActionText(
    val __typename: String,
    val localizedStringFields: LocalizedStringFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionText) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + localizedStringFields.hashCode()
      return result
    }

    override fun toString(): String = toStringPrefix + __typename + toStringSeparator + localizedStringFields + ')'

    private companion object {
      val toStringPrefix: String = PayloadStringAdapter.decodeString("")
      val toStringSeparator: String = PayloadStringAdapter.decodeString("")
    }
  }

  /**
   * These are the outer toString labels; afterText follows the text value and afterCaption follows
   * the caption, whatever their order of declaration here.
   */
  private companion object {
    val toStringPrefix: String = PayloadStringAdapter.decodeString("")
    val afterTitle: String = PayloadStringAdapter.decodeString("")
    val afterSubtitle: String = PayloadStringAdapter.decodeString("")
    val afterCaption: String = PayloadStringAdapter.decodeString("")
    val afterText: String = PayloadStringAdapter.decodeString("")
  }
}
