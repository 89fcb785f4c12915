/*
 * Defines an Apollo ObjectType with a decoded name, an empty second list, and a one-element third
 * list taken from InterfaceTypeAccessorShared.companion.getType().
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolder19 {
  public static final ObjectTypeHolder19Companion companion = new ObjectTypeHolder19Companion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.listOf(
        InterfaceTypeAccessorShared.companion.getType()
      ));
}
