/*
 * Holds one Apollo ObjectType, built once at class load from a StringDecoder name and two empty
 * lists, next to its companion.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class AchievementFailure {
  public static final AchievementFailureCompanion companion = new AchievementFailureCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
