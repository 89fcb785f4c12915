/*
 * Holds one Apollo ObjectType with a decoded name and no key fields or interfaces, plus a
 * ZenvaDexInstances companion.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlainObjectTypeF {
   public static final ZenvaDexInstances companion = new ZenvaDexInstances(null);
   public static final ObjectType type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
}
