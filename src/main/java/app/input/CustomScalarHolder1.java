/*
 * Holds an Apollo CustomScalarType built from two StringDecoder.decode results, alongside a
 * companion instance, both set once when the class initializes.
 */
package app.input;

import com.apollographql.apollo3.api.CustomScalarType;

public abstract class CustomScalarHolder1 {
  public static final CustomScalarHolder1Companion companion = new CustomScalarHolder1Companion(null);

  public static final CustomScalarType type = new CustomScalarType(
      StringDecoder.decode(""),
      StringDecoder.decode("")
  );
}
