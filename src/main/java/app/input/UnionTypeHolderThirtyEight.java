/*
 * Builds one Apollo UnionType when the class initializes, from three object types read from other
 * holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolderThirtyEight {
   public static final UnionTypeHolderThirtyEightCompanion companion = new UnionTypeHolderThirtyEightCompanion(null);
   public static final UnionType unionType;

   static {
      // Each companion read initializes its class first if needed, and the array is passed as the
      // varargs members in this order.
      ObjectType[] members = new ObjectType[]{SchemaObject09.companion.getType(), PlainObjectTypeA.companion.getType(), ObjectTypeAccessorEighth.companion.getType()};
      String name = StringDecoder.decode("");
      unionType = new UnionType(name, members);
   }
}
