/*
 * Keeps a single Apollo ObjectType, set once in static initialization, with no key fields and no
 * implemented interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeM {
   public static final PlainObjectTypeMCompanion companion = new PlainObjectTypeMCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
