/*
 * Holds a single Apollo ObjectType, named through StringDecoder with two empty lists at class
 * load, beside a companion made with null.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class HandleUnavailableFlag {
  public static final HandleUnavailableFlagCompanion companion = new HandleUnavailableFlagCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
