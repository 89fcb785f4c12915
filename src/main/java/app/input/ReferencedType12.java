/*
 * Holds one Apollo ObjectType as a static constant that ReferencedType12Companion.getType returns.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ReferencedType12 {
  public static final ReferencedType12Companion companion = new ReferencedType12Companion(null);

  /**
   * The name comes from StringDecoder, and both lists passed are empty.
   */
  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
