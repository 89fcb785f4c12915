/*
 * Holds one Apollo ObjectType as a static constant that ParentObjectTypeCompanion.getType returns.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ParentObjectType {
  public static final ParentObjectTypeCompanion companion = new ParentObjectTypeCompanion(null);

  /**
   * The name comes from StringDecoder, and both lists passed are empty.
   */
  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
