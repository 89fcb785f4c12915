/*
 * Holds one shared Apollo ObjectType built at class load; both getType and getObjectType on its
 * companion return this instance.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeAccessorTenth {
  public static final ObjectTypeAccessorTenthCompanion companion = new ObjectTypeAccessorTenthCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
