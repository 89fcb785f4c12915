/*
 * Holds one Apollo InterfaceType made at class load from a StringDecoder name and two empty lists;
 * the companion's getType returns it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeAccessorSixth {
  public static final InterfaceTypeAccessorSixthCompanion companion = new InterfaceTypeAccessorSixthCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
