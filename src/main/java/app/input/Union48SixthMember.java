/*
 * A static schema object type, built from a StringDecoder.decode name and two empty lists at class
 * load, is what Union48SixthMemberCompanion.getType returns.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class Union48SixthMember {
  public static final Union48SixthMemberCompanion companion = new Union48SixthMemberCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
