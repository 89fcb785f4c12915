/*
 * Builds the Apollo compiled selection list __status once, when the class loads. It has five
 * top-level fields, and the first two are non-null. The third is an object whose selections come
 * from ArgumentFieldSelectionBuilder, built from one argument bound to a query variable and two
 * inner fields. All field, argument and variable names come from decode, an XOR against a key
 * table built on first use.
 */
package app.auth.graphql;

import com.apollographql.apollo3.api.CompiledNotNullType;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledVariable;

import app.input.ArgumentObjectType;
import app.input.CustomScalarHolder50;
import app.input.Image2;
import app.input.ParentObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class AuthStatusSelections {

  public static final List __status;

  static {
    List innerFields = CollectionsKt.listOf(new CompiledField[] {new CompiledField.Builder(decode(""), Image2.companion.getType()).build(), new CompiledField.Builder(decode(""), Image2.companion.getType()).build()});
    CompiledField.Builder argumentField = new CompiledField.Builder(decode(""), ArgumentObjectType.companion.getType());
    List nestedFields = ArgumentFieldSelectionBuilder.build(new CompiledArgument(decode(""), new CompiledVariable(decode("")), false), argumentField, innerFields);
    __status = CollectionsKt.listOf(new CompiledField[] {new CompiledField.Builder(decode(""), new CompiledNotNullType(Image2.companion.getType())).build(), new CompiledField.Builder(decode(""), new CompiledNotNullType(CustomScalarHolder50.companion.type())).build(), new CompiledField.Builder(decode(""), ParentObjectType.companion.getType()).selections(nestedFields).build(), new CompiledField.Builder(decode(""), Image2.companion.getType()).build(), new CompiledField.Builder(decode(""), Image2.companion.getType()).build()});
  }

  /**
   * Has no initializer, so the table built by decode during the earlier static block is not reset
   * afterwards.
   */
  public static char[] xorKeys;

  public static String decode(String input) {
    if (xorKeys == null) {
      // Built on the first call. The % 63 keeps each entry in 0..62, and the sum stays far below
      // int overflow. Inputs longer than 32767 chars throw ArrayIndexOutOfBoundsException.
      xorKeys = new char[32767];
      int i = 3;
      for (int j = 0; j < 32767; j++) {
        i = (i + (i ^ j) + 100) % 63;
        xorKeys[j] = (char) i;
      }
    }
    char[] result = new char[input.length()];
    char[] source = input.toCharArray();
    for (int j = 0; j < input.length(); j++) {
      // XOR with the key at the same index restores the original text, so decode is its own
      // inverse. Adding to the zero-filled array acts as plain assignment.
      result[j] += (char) (source[j] ^ xorKeys[j]);
    }
    return new String(result);
  }
}
