/*
 * One static schema object type is created during class initialization from a StringDecoder.decode
 * name and two empty lists, and Union14SeventhMemberCompanion.getType reads it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union14SeventhMember {
  public static final Union14SeventhMemberCompanion companion = new Union14SeventhMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
