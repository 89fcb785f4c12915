/*
 * Defines an Apollo UnionType from a decoded name and an array of seven object types.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolder23 {
  public static final UnionTypeHolder23Companion companion = new UnionTypeHolder23Companion(null);

  /**
   * The array order is passed on as given, and each companion read first runs that class's static
   * initialization if it has not yet run.
   */
  public static final UnionType type = new UnionType(
      StringDecoder.decode(""),
      new ObjectType[] {
        ReferencedType12.companion.getType(),
        PlainObjectTypeD.companion.getType(),
        PlainObjectTypeI.companion.getType(),
        SchemaObject23.companion.getType(),
        SchemaObject47.companion.getType(),
        SchemaObject04.companion.getType(),
        PlainObjectTypeH.companion.getType()
      }
  );
}
