package app.input;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolderTwentySix {
   public static final InterfaceTypeHolderTwentySixCompanion companion = new InterfaceTypeHolderTwentySixCompanion(null);
   public static final InterfaceType interfaceType;

   static {
      String name = StringDecoder.decode("");
      interfaceType = new InterfaceType(name, null, null, 6, null);
   }
}
