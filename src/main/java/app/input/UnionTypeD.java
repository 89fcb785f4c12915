/*
 * Builds an Apollo UnionType at class load from a decoded name and four member object types
 * fetched from holder companions.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeD {
   public static final UnionTypeDCompanion companion = new UnionTypeDCompanion(null);
   public static final UnionType type;

   static {
      // Reading TwoInterfaceObjectTypeC.companion runs that class's static block, which in turn
      // initializes its two interface accessors.
      ObjectType[] types = new ObjectType[]{ObjectTypeHolder25.companion.getObjectType(), ObjectTypeHolderFortySix.companion.getObjectType(), SchemaObject40.companion.getObjectType(), TwoInterfaceObjectTypeC.companion.getObjectType()};
      String name = StringDecoder.decode("");
      type = new UnionType(name, types);
   }
}
