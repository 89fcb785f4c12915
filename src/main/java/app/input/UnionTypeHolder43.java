/*
 * Defines an Apollo UnionType from a decoded name and two object types, PlatformKind then
 * PlainObjectTypeP, each fetched through its companion's getType().
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolder43 {
  public static final UnionTypeHolder43Companion companion = new UnionTypeHolder43Companion(null);

  public static final UnionType type = new UnionType(
      StringDecoder.decode(""),
      new ObjectType[] {
        PlatformKind.companion.getType(),
        PlainObjectTypeP.companion.getType()
      }
  );
}
