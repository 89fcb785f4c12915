package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderTwentyOne {
   public static final ObjectTypeHolderTwentyOneCompanion companion = new ObjectTypeHolderTwentyOneCompanion(null);
   public static final ObjectType objectType;

   static {
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, null, null, 6, null);
   }
}
