/*
 * A single schema object type, made at class load from a StringDecoder.decode name and two empty
 * lists, is returned by Union14SecondMemberCompanion.getType.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union14SecondMember {
  public static final Union14SecondMemberCompanion companion = new Union14SecondMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
