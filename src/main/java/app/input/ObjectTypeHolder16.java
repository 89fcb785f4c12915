/*
 * Defines an Apollo ObjectType with a decoded name and two empty lists; UnionTypeHolder39 lists it
 * as a member through companion.getType().
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolder16 {
  public static final ObjectTypeHolder16Companion companion = new ObjectTypeHolder16Companion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
