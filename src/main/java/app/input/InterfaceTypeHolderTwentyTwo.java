package app.input;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolderTwentyTwo {
   public static final InterfaceTypeHolderTwentyTwoCompanion companion = new InterfaceTypeHolderTwentyTwoCompanion(null);
   public static final InterfaceType interfaceType;

   static {
      String name = StringDecoder.decode("");
      interfaceType = new InterfaceType(name, null, null, 6, null);
   }
}
