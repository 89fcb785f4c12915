/*
 * Holds one shared Apollo ObjectType, built once with two empty lists;
 * ObjectTypeAccessorSecondCompanion.getType returns that instance to callers.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeAccessorSecond {
  public static final ObjectTypeAccessorSecondCompanion companion = new ObjectTypeAccessorSecondCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
