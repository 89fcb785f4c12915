/*
 * Holds one Apollo InterfaceType, not an ObjectType, that ReviewRecordAdapterCompanion.getType
 * returns.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

/**
 * It is abstract with only static members, so it cannot be instantiated directly.
 */
public abstract class ReviewRecordAdapter {
  public static final ReviewRecordAdapterCompanion companion = new ReviewRecordAdapterCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
