/*
 * Defines an Apollo ObjectType with a decoded name and two empty lists; UnionTypeHolder47 lists it
 * as a member through companion.getType().
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolder24 {
  public static final ObjectTypeHolder24Companion companion = new ObjectTypeHolder24Companion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
