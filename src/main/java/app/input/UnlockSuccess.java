/*
 * Builds one schema object type at class load from a StringDecoder.decode name and two empty
 * lists, and holds a companion instance made with a null marker.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class UnlockSuccess {
  public static final UnlockSuccessCompanion companion = new UnlockSuccessCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
