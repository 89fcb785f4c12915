/*
 * One Apollo InterfaceType, named through StringDecoder with two empty lists at class load; the
 * companion's getType and getInterfaceType both hand it out.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeAccessorShared {
  public static final InterfaceTypeAccessorSharedCompanion companion = new InterfaceTypeAccessorSharedCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
