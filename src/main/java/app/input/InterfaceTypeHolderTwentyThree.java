package app.input;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolderTwentyThree {
   public static final InterfaceTypeHolderTwentyThreeCompanion companion = new InterfaceTypeHolderTwentyThreeCompanion(null);
   public static final InterfaceType interfaceType;

   static {
      String name = StringDecoder.decode("");
      interfaceType = new InterfaceType(name, null, null, 6, null);
   }
}
