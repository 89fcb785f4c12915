/*
 * Holds one Apollo ObjectType, named through StringDecoder, as a static constant.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ReadReceiptSuccess {
  public static final ReadReceiptSuccessCompanion companion = new ReadReceiptSuccessCompanion(null);

  /**
   * ReadReceiptSuccessCompanion declares no getter for this field, and both lists passed are
   * empty.
   */
  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
