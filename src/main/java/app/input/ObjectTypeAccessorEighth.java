/*
 * Holds one shared Apollo ObjectType built at class load;
 * ObjectTypeAccessorEighthCompanion.getType returns this same instance to every caller.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeAccessorEighth {
  public static final ObjectTypeAccessorEighthCompanion companion = new ObjectTypeAccessorEighthCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
