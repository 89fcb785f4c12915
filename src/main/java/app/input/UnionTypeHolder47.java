/*
 * Defines an Apollo UnionType from a decoded name and two object types, ObjectTypeHolder24 then
 * ReferencedType19, each fetched through its companion's getType().
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolder47 {
  public static final UnionTypeHolder47Companion companion = new UnionTypeHolder47Companion(null);

  public static final UnionType type = new UnionType(
      StringDecoder.decode(""),
      new ObjectType[] {
        ObjectTypeHolder24.companion.getType(),
        ReferencedType19.companion.getType()
      }
  );
}
