/*
 * Holds one Apollo ObjectType, named through StringDecoder, in a static field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlayerProfileType {
  /**
   * PlayerProfileTypeCompanion ignores its null argument and declares no getter for type.
   */
  public static final PlayerProfileTypeCompanion companion = new PlayerProfileTypeCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
