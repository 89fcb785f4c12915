package app.input;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolder46 {
  public static final InterfaceTypeHolder46Companion companion = new InterfaceTypeHolder46Companion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      null,
      null,
      6,
      null
  );
}
