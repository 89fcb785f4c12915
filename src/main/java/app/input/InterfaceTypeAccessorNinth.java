/*
 * Holds one Apollo InterfaceType built at class load from a StringDecoder name and two empty
 * lists; both companion getters return this instance.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeAccessorNinth {
  public static final InterfaceTypeAccessorNinthCompanion companion = new InterfaceTypeAccessorNinthCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
