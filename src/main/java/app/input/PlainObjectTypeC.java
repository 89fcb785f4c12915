/*
 * Declares a single Apollo ObjectType, created when the class loads, whose key-field and interface
 * lists are both empty.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeC {
   public static final PlainObjectTypeCCompanion companion = new PlainObjectTypeCCompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
