/*
 * Defines an Apollo UnionType from a decoded name and two object types, ObjectTypeHolder40 then
 * PlainObjectTypeM, each fetched through its companion's getType().
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolder17 {
  public static final UnionTypeHolder17Companion companion = new UnionTypeHolder17Companion(null);

  public static final UnionType type = new UnionType(
      StringDecoder.decode(""),
      new ObjectType[] {
        ObjectTypeHolder40.companion.getType(),
        PlainObjectTypeM.companion.getType()
      }
  );
}
