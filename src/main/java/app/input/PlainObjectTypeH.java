/*
 * Stores a single static Apollo ObjectType, named through StringDecoder, that declares no key
 * fields and no interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeH {
   public static final PlainObjectTypeHCompanion companion = new PlainObjectTypeHCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
