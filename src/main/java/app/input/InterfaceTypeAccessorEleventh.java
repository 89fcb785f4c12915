/*
 * Holds one Apollo InterfaceType, built at class load from a StringDecoder name and two empty
 * lists; the companion's getType and getInterfaceType both return it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeAccessorEleventh {
  public static final InterfaceTypeAccessorEleventhCompanion companion = new InterfaceTypeAccessorEleventhCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
