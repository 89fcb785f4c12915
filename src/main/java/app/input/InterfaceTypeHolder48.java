/*
 * Builds an Apollo InterfaceType from a StringDecoder.decode name and two empty lists, and keeps
 * it in a static field beside a companion instance.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolder48 {
  public static final InterfaceTypeHolder48Companion companion = new InterfaceTypeHolder48Companion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
