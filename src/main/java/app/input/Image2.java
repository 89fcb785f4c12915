/*
 * Holds one Apollo CustomScalarType whose two strings both come from StringDecoder;
 * Image2Companion.getType returns it.
 */
package app.input;

import com.apollographql.apollo3.api.CustomScalarType;

public abstract class Image2 {
  public static final Image2Companion companion = new Image2Companion(null);

  public static final CustomScalarType type = new CustomScalarType(
      StringDecoder.decode(""),
      StringDecoder.decode("")
  );
}
