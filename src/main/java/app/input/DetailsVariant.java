/*
 * One Apollo ObjectType, built at class load from a StringDecoder name and two empty lists, plus a
 * companion made with null.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class DetailsVariant {
  public static final DetailsVariantCompanion companion = new DetailsVariantCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
