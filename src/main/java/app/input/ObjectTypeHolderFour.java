package app.input;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderFour {
   public static final ObjectTypeHolderFourCompanion companion = new ObjectTypeHolderFourCompanion(null);
   public static final ObjectType objectType;

   static {
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, null, null, 6, null);
   }
}
