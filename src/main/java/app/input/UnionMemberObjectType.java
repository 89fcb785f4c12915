/*
 * Holds a schema object type built at class load from a StringDecoder.decode name and two empty
 * lists, and UnionMemberObjectTypeCompanion.getObjectType returns it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class UnionMemberObjectType {
  public static final UnionMemberObjectTypeCompanion companion = new UnionMemberObjectTypeCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
