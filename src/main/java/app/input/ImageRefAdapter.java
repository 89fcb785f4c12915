/*
 * One Apollo ObjectType, made at class load from a StringDecoder name and two empty lists, next to
 * a companion built with null.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ImageRefAdapter {
  public static final ImageRefAdapterCompanion companion = new ImageRefAdapterCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
