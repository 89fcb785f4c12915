/*
 * One schema object type is made when the class loads, from a StringDecoder.decode name and two
 * empty lists, and Union48FirstMemberCompanion.getType gives it out.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union48FirstMember {
  public static final Union48FirstMemberCompanion companion = new Union48FirstMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
