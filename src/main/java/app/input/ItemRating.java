/*
 * Holds one shared Apollo InterfaceType, built once at class load, which
 * ItemRatingCompanion.getType returns to every caller.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class ItemRating {
  public static final ItemRatingCompanion companion = new ItemRatingCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
