/*
 * Holds a single Apollo ObjectType, built once at class load with a decoded name, no key fields
 * and no interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeA {
   public static final PlainObjectTypeACompanion companion = new PlainObjectTypeACompanion(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
