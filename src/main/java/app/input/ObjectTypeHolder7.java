/*
 * Defines an Apollo ObjectType with a decoded name, an empty second list and a list of two
 * interface types.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolder7 {
  public static final ObjectTypeHolder7Companion companion = new ObjectTypeHolder7Companion(null);

  /**
   * The list keeps the array order Shared then Third, and each companion read first runs that
   * class's static initialization if needed.
   */
  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.listOf(
        new InterfaceType[] {
          InterfaceTypeAccessorShared.companion.getType(),
          InterfaceTypeAccessorThird.companion.getType()
        }
      ));
}
