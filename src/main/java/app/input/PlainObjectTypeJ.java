/*
 * Exposes one static Apollo ObjectType with a decoded name; the two empty lists give it no key
 * fields and no interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeJ {
   public static final PlainObjectTypeJCompanion companion = new PlainObjectTypeJCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
