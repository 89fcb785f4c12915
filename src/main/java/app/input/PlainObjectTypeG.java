/*
 * Defines one Apollo ObjectType at class load; both the key-field list and the
 * implemented-interface list are empty.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeG {
   public static final PlainObjectTypeGCompanion companion = new PlainObjectTypeGCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
