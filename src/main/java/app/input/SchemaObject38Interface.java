/*
 * Holds one Apollo InterfaceType, named through StringDecoder, that
 * SchemaObject38InterfaceCompanion.getType reads on each call.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class SchemaObject38Interface {
  public static final SchemaObject38InterfaceCompanion companion = new SchemaObject38InterfaceCompanion(null);

  /**
   * Both lists passed are empty, so only the decoded name sets this type apart.
   */
  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
