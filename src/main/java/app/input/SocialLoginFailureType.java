/*
 * Builds one schema object type at class load from a name given by StringDecoder.decode and two
 * empty lists, and keeps a static companion instance beside it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SocialLoginFailureType {
  public static final SocialLoginFailureTypeCompanion companion = new SocialLoginFailureTypeCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
