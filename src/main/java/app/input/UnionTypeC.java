/*
 * Builds an Apollo UnionType at class load from a decoded name and seven member object types, the
 * largest set among these unions.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeC {
   public static final UnionTypeCCompanion companion = new UnionTypeCCompanion(null);
   public static final UnionType type;

   static {
      // Each companion read initializes its holder class before getObjectType runs,
      // PlainObjectTypeO included; the seven members keep the order written here.
      ObjectType[] types = new ObjectType[]{PlainObjectTypeO.companion.getObjectType(), Group.companion.getObjectType(), ObjectTypeAccessorEleventh.companion.getObjectType(), ObjectTypeAccessorTenth.companion.getObjectType(), UnionMemberObjectType.companion.getObjectType(), ObjectTypeHolder20.companion.getObjectType(), ObjectTypeHolderTwenty.companion.getObjectType()};
      String name = StringDecoder.decode("");
      type = new UnionType(name, types);
   }
}
