package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderFourteen {
   public static final ObjectTypeHolderFourteenCompanion companion = new ObjectTypeHolderFourteenCompanion(null);
   public static final ObjectType objectType;

   static {
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, null, null, 6, null);
   }
}
