/*
 * Defines an Apollo ObjectType whose name comes from StringDecoder.decode and whose two list
 * arguments are both empty, kept in a static field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolder18 {
  public static final ObjectTypeHolder18Companion companion = new ObjectTypeHolder18Companion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
