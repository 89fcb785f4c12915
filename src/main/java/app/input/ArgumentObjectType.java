/*
 * Keeps one Apollo ObjectType, built at class load from a StringDecoder name and two empty lists;
 * the companion's getType hands back this instance.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ArgumentObjectType {
  public static final ArgumentObjectTypeCompanion companion = new ArgumentObjectTypeCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
