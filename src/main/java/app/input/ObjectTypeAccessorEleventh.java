/*
 * Holds one shared Apollo ObjectType built at class load; the companion's getType and
 * getObjectType both return this same instance.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeAccessorEleventh {
  public static final ObjectTypeAccessorEleventhCompanion companion = new ObjectTypeAccessorEleventhCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
