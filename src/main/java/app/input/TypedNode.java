/*
 * Creates a schema interface type once at class load from a StringDecoder.decode name and two
 * empty lists, and TypedNodeCompanion.getType returns that same instance.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class TypedNode {
  public static final TypedNodeCompanion companion = new TypedNodeCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
