/*
 * Creates a schema interface type once at class load from a StringDecoder.decode name and two
 * empty lists, and WrapperFragmentAdapterCompanion.getType returns that instance.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class WrapperFragmentAdapter {
  public static final WrapperFragmentAdapterCompanion companion = new WrapperFragmentAdapterCompanion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      CollectionsKt.emptyList(),
      CollectionsKt.emptyList());
}
