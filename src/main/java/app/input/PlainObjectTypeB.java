/*
 * Holds one Apollo ObjectType with a decoded name and empty key-field and interface lists, beside
 * an ItemWithInfo companion.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeB {
   public static final ItemWithInfo companion = new ItemWithInfo(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
