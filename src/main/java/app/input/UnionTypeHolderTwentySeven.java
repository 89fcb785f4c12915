/*
 * Builds one Apollo UnionType during class initialization from three object types read from other
 * holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolderTwentySeven {
   public static final UnionTypeHolderTwentySevenCompanion companion = new UnionTypeHolderTwentySevenCompanion(null);
   public static final UnionType unionType;

   static {
      // Each companion read initializes its class first if needed, and the array is passed as the
      // varargs members in this order.
      ObjectType[] members = new ObjectType[]{ObjectTypeHolderFiftyOne.companion.getType(), PlainObjectTypeQ.companion.getType(), ObjectTypeHolderFour.companion.getType()};
      String name = StringDecoder.decode("");
      unionType = new UnionType(name, members);
   }
}
