/*
 * Keeps one schema object type, built at class load from a StringDecoder.decode name and two empty
 * lists, which Union36ThirdMemberCompanion.getType returns.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union36ThirdMember {
  public static final Union36ThirdMemberCompanion companion = new Union36ThirdMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
