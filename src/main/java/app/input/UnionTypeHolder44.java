/*
 * Defines an Apollo UnionType from a decoded name and two object types, ReferencedType23 then
 * ObjectTypeHolder21, each fetched through its companion's getType().
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolder44 {
  public static final UnionTypeHolder44Companion companion = new UnionTypeHolder44Companion(null);

  public static final UnionType type = new UnionType(
      StringDecoder.decode(""),
      new ObjectType[] {
        ReferencedType23.companion.getType(),
        ObjectTypeHolder21.companion.getType()
      }
  );
}
