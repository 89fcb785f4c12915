/*
 * Keeps one Apollo ObjectType built at class load from a decoded name, with no key fields and no
 * implemented interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeD {
   public static final PlainObjectTypeDCompanion companion = new PlainObjectTypeDCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
