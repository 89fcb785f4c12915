/*
 * Holds one shared Apollo ObjectType, built once with two empty lists;
 * ObjectTypeAccessorThirdCompanion.getType returns that instance to callers.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeAccessorThird {
  public static final ObjectTypeAccessorThirdCompanion companion = new ObjectTypeAccessorThirdCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
