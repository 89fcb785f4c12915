/*
 * Holds one Apollo UnionType, named through StringDecoder and given an empty member array, so it
 * lists no object types.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class App2 {
  public static final App2Companion companion = new App2Companion(null);

  public static final UnionType type = new UnionType(
      StringDecoder.decode(""),
      new ObjectType[] {
      }
  );
}
