/*
 * Class loading builds a schema object type from a StringDecoder.decode name and two empty lists,
 * and Union48SecondMemberCompanion.getType returns that shared instance.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union48SecondMember {
  public static final Union48SecondMemberCompanion companion = new Union48SecondMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
