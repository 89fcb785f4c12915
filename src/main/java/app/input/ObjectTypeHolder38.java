/*
 * Defines an Apollo ObjectType with a decoded name, an empty second list and a list of three
 * interface types.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolder38 {
  public static final ObjectTypeHolder38Companion companion = new ObjectTypeHolder38Companion(null);

  /**
   * The list keeps the array order Twelfth, Thirteenth, Shared; reading each companion first runs
   * that class's static initialization if it has not yet run.
   */
  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.listOf(
        new InterfaceType[] {
          InterfaceTypeAccessorTwelfth.companion.getType(),
          InterfaceTypeAccessorThirteenth.companion.getType(),
          InterfaceTypeAccessorShared.companion.getType()
        }
      ));
}
