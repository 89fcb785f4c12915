/*
 * Its static schema object type comes from a StringDecoder.decode name and two empty lists at
 * class load, and Union48FifthMemberCompanion.getType returns it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union48FifthMember {
  public static final Union48FifthMemberCompanion companion = new Union48FifthMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
