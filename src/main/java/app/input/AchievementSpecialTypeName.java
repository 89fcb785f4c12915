/*
 * Builds one Apollo ObjectType at class load, named through StringDecoder and given two empty
 * lists; the companion's getType returns this instance.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class AchievementSpecialTypeName {
  public static final AchievementSpecialTypeNameCompanion companion = new AchievementSpecialTypeNameCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
