/*
 * At class load a schema object type is built from a StringDecoder.decode name and two empty
 * lists, and Union32FirstMemberCompanion.getType returns it on each call.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union32FirstMember {
  public static final Union32FirstMemberCompanion companion = new Union32FirstMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
