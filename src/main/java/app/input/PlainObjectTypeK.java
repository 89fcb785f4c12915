/*
 * Holds a static Apollo ObjectType whose name comes from StringDecoder and which has no key fields
 * or interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeK {
   public static final PlainObjectTypeKCompanion companion = new PlainObjectTypeKCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
