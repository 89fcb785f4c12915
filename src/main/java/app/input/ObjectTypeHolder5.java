/*
 * Defines an Apollo ObjectType with a decoded name, an empty second list, and a one-element third
 * list taken from InterfaceTypeAccessorThird.companion.getType().
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolder5 {
  public static final ObjectTypeHolder5Companion companion = new ObjectTypeHolder5Companion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.listOf(
        InterfaceTypeAccessorThird.companion.getType()
      ));
}
