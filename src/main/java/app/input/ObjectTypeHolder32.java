/*
 * Defines an Apollo ObjectType with a decoded name, an empty second list and a list of three
 * interface types.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolder32 {
  public static final ObjectTypeHolder32Companion companion = new ObjectTypeHolder32Companion(null);

  /**
   * The list keeps the array order Seventh, InterfaceTypeHolder46, Third; reading each companion
   * first runs that class's static initialization if it has not yet run.
   */
  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.listOf(
        new InterfaceType[] {
          InterfaceTypeAccessorSeventh.companion.getType(),
          InterfaceTypeHolder46.companion.getType(),
          InterfaceTypeAccessorThird.companion.getType()
        }
      ));
}
