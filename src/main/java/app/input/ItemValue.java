/*
 * Holds one shared Apollo ObjectType, built once at class load with empty lists;
 * ItemValueCompanion.getObjectType returns it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ItemValue {
  public static final ItemValueCompanion companion = new ItemValueCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
