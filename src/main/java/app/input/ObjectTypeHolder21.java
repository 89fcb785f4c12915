/*
 * Defines an Apollo ObjectType with a decoded name and two empty lists; UnionTypeHolder44 lists it
 * as a member through companion.getType().
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolder21 {
  public static final ObjectTypeHolder21Companion companion = new ObjectTypeHolder21Companion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
