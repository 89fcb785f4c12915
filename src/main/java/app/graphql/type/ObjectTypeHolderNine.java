/*
 * Exposes one schema object type as a static field, built once with two empty lists. The class is
 * abstract and holds no instance state.
 */
package app.graphql.type;

import app.graphql.FragmentOne;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderNine {
  public static final ObjectType type = new ObjectType(
      FragmentOne.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
