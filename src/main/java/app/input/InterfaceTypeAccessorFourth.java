/*
 * One Apollo InterfaceType, made at class load from a StringDecoder name and two empty lists; the
 * companion's getType reads it on each call.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeAccessorFourth {
  public static final InterfaceTypeAccessorFourthCompanion companion = new InterfaceTypeAccessorFourthCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
