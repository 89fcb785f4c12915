/*
 * Creates one Apollo ObjectType at class load, passing a decoded name and empty key-field and
 * interface lists.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeL {
   public static final PlainObjectTypeLCompanion companion = new PlainObjectTypeLCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
