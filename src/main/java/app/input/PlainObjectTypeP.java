/*
 * Declares one Apollo ObjectType created during class initialization, with a decoded name and
 * empty key-field and interface lists.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeP {
   public static final PlainObjectTypePCompanion companion = new PlainObjectTypePCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
