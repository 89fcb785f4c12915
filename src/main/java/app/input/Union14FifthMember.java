/*
 * The static schema object type is made at class load from a StringDecoder.decode name and two
 * empty lists, and Union14FifthMemberCompanion.getType returns it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union14FifthMember {
  public static final Union14FifthMemberCompanion companion = new Union14FifthMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
