/*
 * Holds one Apollo ObjectType as a static constant that ReferencedType23Companion.getType returns.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ReferencedType23 {
  public static final ReferencedType23Companion companion = new ReferencedType23Companion(null);

  /**
   * The name comes from StringDecoder, and both lists passed are empty.
   */
  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
