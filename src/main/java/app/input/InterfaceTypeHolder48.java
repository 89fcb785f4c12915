package app.input;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolder48 {
  public static final InterfaceTypeHolder48Companion companion = new InterfaceTypeHolder48Companion(null);

  public static final InterfaceType type = new InterfaceType(
      StringDecoder.decode(""),
      null,
      null,
      6,
      null
  );
}
