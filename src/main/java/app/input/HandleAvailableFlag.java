/*
 * Keeps one Apollo ObjectType, created when the class loads from a StringDecoder name and two
 * empty lists, and a companion built with null.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class HandleAvailableFlag {
  public static final HandleAvailableFlagCompanion companion = new HandleAvailableFlagCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
