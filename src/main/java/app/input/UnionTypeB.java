/*
 * Builds an Apollo UnionType at class load from a decoded name and three member object types taken
 * from holder companions.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeB {
   public static final UnionTypeBCompanion companion = new UnionTypeBCompanion(null);
   public static final UnionType type;

   static {
      // Members go in as ObjectTypeHolderFortyThree, SchemaObject35, SchemaObject13; each
      // companion access initializes its class first.
      ObjectType[] types = new ObjectType[]{ObjectTypeHolderFortyThree.companion.getObjectType(), SchemaObject35.companion.getObjectType(), SchemaObject13.companion.getObjectType()};
      String name = StringDecoder.decode("");
      type = new UnionType(name, types);
   }
}
