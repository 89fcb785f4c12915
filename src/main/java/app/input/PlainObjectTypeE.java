/*
 * Provides a static Apollo ObjectType made from a decoded name; it lists no key fields and
 * implements no interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeE {
   public static final PlainObjectTypeECompanion companion = new PlainObjectTypeECompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
