/*
 * A schema object type is built at class load from a StringDecoder.decode name and two empty
 * lists, and StringDecryptorCompanion.getType returns it.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class StringDecryptor {
  public static final StringDecryptorCompanion companion = new StringDecryptorCompanion(null);

  public static final ObjectType type = new ObjectType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
