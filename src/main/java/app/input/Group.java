/*
 * One Apollo ObjectType, made at class load from a StringDecoder name and two empty lists;
 * GroupCompanion.getObjectType returns it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Group {
  public static final GroupCompanion companion = new GroupCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
