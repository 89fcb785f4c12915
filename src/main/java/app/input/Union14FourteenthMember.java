/*
 * Builds one schema object type when the class loads, from a StringDecoder.decode name and two
 * empty lists, and Union14FourteenthMemberCompanion.getType hands it out.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union14FourteenthMember {
  public static final Union14FourteenthMemberCompanion companion = new Union14FourteenthMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
