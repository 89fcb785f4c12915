/*
 * Defines an Apollo ObjectType with a decoded name, an empty second list, and a one-element third
 * list taken from InterfaceTypeHolderTwentyTwo.companion.getType().
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolder12 {
  public static final ObjectTypeHolder12Companion companion = new ObjectTypeHolder12Companion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.listOf(
        InterfaceTypeHolderTwentyTwo.companion.getType()
      ));
}
