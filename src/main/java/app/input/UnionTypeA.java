/*
 * Builds an Apollo UnionType at class load whose possible members are three object types, each
 * fetched from a holder's companion.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class UnionTypeA {
   public static final UnionTypeACompanion companion = new UnionTypeACompanion(null);
   public static final UnionType type;

   static {
      // Reading PlainObjectTypeN.companion runs that class's static setup first; array order is
      // the order passed to UnionType.
      ObjectType[] types = new ObjectType[]{ObjectTypeHolder18.companion.getObjectType(), ItemValue.companion.getObjectType(), PlainObjectTypeN.companion.getObjectType()};
      String name = StringDecoder.decode("");
      type = new UnionType(name, types);
   }
}
