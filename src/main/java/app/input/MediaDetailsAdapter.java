/*
 * Holds one shared Apollo ObjectType, built once at class load with empty lists, beside a
 * companion whose class declares only a constructor.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class MediaDetailsAdapter {
  public static final MediaDetailsAdapterCompanion companion = new MediaDetailsAdapterCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
