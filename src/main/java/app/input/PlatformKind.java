/*
 * Holds one Apollo ObjectType, named through StringDecoder, which PlatformKindCompanion.getType
 * reads from this static field on each call.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class PlatformKind {
  public static final PlatformKindCompanion companion = new PlatformKindCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
