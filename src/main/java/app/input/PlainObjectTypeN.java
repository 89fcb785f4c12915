/*
 * Defines one static Apollo ObjectType with a decoded name and no key fields or interfaces;
 * UnionTypeA reads this class's companion.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeN {
   public static final PlainObjectTypeNCompanion companion = new PlainObjectTypeNCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
