/*
 * Holds one schema object type, built at class load from a StringDecoder.decode name and two empty
 * lists, and Union48SeventhMemberCompanion.getType returns it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union48SeventhMember {
  public static final Union48SeventhMemberCompanion companion = new Union48SeventhMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
