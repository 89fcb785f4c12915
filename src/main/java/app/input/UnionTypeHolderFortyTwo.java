/*
 * Builds one Apollo UnionType at class initialization from four object types read from other
 * holders' companions, and keeps it in a static final field.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolderFortyTwo {
   public static final UnionTypeHolderFortyTwoCompanion companion = new UnionTypeHolderFortyTwoCompanion(null);
   public static final UnionType unionType;

   static {
      // Each companion read initializes its class first if needed; the array goes to UnionType's
      // varargs parameter in this order.
      ObjectType[] members = new ObjectType[]{SchemaObject12.companion.getType(), ObjectTypeAccessorTenth.companion.getType(), ObjectTypeAccessorEleventh.companion.getType(), ObjectTypeHolderTwenty.companion.getType()};
      String name = StringDecoder.decode("");
      unionType = new UnionType(name, members);
   }
}
