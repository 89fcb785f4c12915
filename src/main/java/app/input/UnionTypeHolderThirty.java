/*
 * Creates an Apollo UnionType during class initialization with a single member object type taken
 * from another holder's companion.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolderThirty {
   public static final UnionTypeHolderThirtyCompanion companion = new UnionTypeHolderThirtyCompanion(null);
   public static final UnionType unionType;

   static {
      // That companion read initializes its class first if it has not run yet.
      ObjectType[] members = new ObjectType[]{SchemaObject20.companion.getType()};
      String name = StringDecoder.decode("");
      unionType = new UnionType(name, members);
   }
}
