/*
 * One Apollo InterfaceType, created at class load from a StringDecoder name and two empty lists;
 * both getters of the companion hand it back.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeAccessorTwelfth {
  public static final InterfaceTypeAccessorTwelfthCompanion companion = new InterfaceTypeAccessorTwelfthCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
