/*
 * Builds one Apollo ObjectType when the class initializes, with a decoded name and empty key-field
 * and interface lists.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeI {
   public static final PlainObjectTypeICompanion companion = new PlainObjectTypeICompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
