/*
 * Defines an Apollo UnionType from a decoded name and two object types, PlainObjectTypeB then
 * ObjectTypeHolder16, each fetched through its companion's getType().
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolder39 {
  public static final UnionTypeHolder39Companion companion = new UnionTypeHolder39Companion(null);

  public static final UnionType type = new UnionType(
      StringDecoder.decode(""),
      new ObjectType[] {
        PlainObjectTypeB.companion.getType(),
        ObjectTypeHolder16.companion.getType()
      }
  );
}
