/*
 * Defines an Apollo UnionType from a decoded name and three object types, ObjectTypeHolder27,
 * PlainObjectTypeA and AchievementSpecialTypeName, each fetched through its companion's getType().
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolder4 {
  public static final UnionTypeHolder4Companion companion = new UnionTypeHolder4Companion(null);

  public static final UnionType type = new UnionType(
      StringDecoder.decode(""),
      new ObjectType[] {
        ObjectTypeHolder27.companion.getType(),
        PlainObjectTypeA.companion.getType(),
        AchievementSpecialTypeName.companion.getType()
      }
  );
}
