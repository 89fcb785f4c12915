/*
 * Keeps one Apollo InterfaceType, created at class load from a StringDecoder name and two empty
 * lists, which the companion's getType returns.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeAccessorSeventh {
  public static final InterfaceTypeAccessorSeventhCompanion companion = new InterfaceTypeAccessorSeventhCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
