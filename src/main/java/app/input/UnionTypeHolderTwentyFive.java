/*
 * Creates an Apollo UnionType at class initialization whose members are three object types taken
 * from other holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeHolderTwentyFive {
   public static final UnionTypeHolderTwentyFiveCompanion companion = new UnionTypeHolderTwentyFiveCompanion(null);
   public static final UnionType unionType;

   static {
      // Each companion read initializes its class first if needed, and the array is passed as the
      // varargs members in this order.
      ObjectType[] members = new ObjectType[]{ObjectTypeHolderFortyNine.companion.getType(), ObjectTypeAccessorSecond.companion.getType(), ObjectTypeAccessorThird.companion.getType()};
      String name = StringDecoder.decode("");
      unionType = new UnionType(name, members);
   }
}
