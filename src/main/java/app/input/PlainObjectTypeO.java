/*
 * Holds one static Apollo ObjectType with a decoded name, no key fields and no interfaces;
 * UnionTypeC reads this class's companion.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeO {
   public static final PlainObjectTypeOCompanion companion = new PlainObjectTypeOCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
