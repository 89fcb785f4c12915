/*
 * One Apollo InterfaceType, built when the class loads from a StringDecoder name and two empty
 * lists; the companion's getType reads it on each call.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeAccessorTenth {
  public static final InterfaceTypeAccessorTenthCompanion companion = new InterfaceTypeAccessorTenthCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
