/*
 * Defines an Apollo ObjectType with a decoded name, an empty second list and a list of three
 * interface types.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolder56 {
  public static final ObjectTypeHolder56Companion companion = new ObjectTypeHolder56Companion(null);

  /**
   * The list keeps the array order Shared, Fourth, SchemaInterface45; each companion read first
   * runs that class's static initialization if needed.
   */
  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.listOf(
        new InterfaceType[] {
          InterfaceTypeAccessorShared.companion.getType(),
          InterfaceTypeAccessorFourth.companion.getType(),
          SchemaInterface45.companion.getType()
        }
      ));
}
