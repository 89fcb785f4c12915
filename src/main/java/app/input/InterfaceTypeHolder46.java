/*
 * Builds an Apollo InterfaceType from a decoded name and two empty lists; ObjectTypeHolder32 and
 * ObjectTypeHolder45 reach this class through companion.getType().
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolder46 {
  public static final InterfaceTypeHolder46Companion companion = new InterfaceTypeHolder46Companion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
