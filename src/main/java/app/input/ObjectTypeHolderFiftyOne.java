package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderFiftyOne {
   public static final ObjectTypeHolderFiftyOneCompanion companion = new ObjectTypeHolderFiftyOneCompanion(null);
   public static final ObjectType objectType;

   static {
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, null, null, 6, null);
   }
}
