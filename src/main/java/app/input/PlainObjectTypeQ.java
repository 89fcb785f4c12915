/*
 * Provides a single static Apollo ObjectType whose key-field list and implemented-interface list
 * are both left empty.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeQ {
   public static final PlainObjectTypeQCompanion companion = new PlainObjectTypeQCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
