/*
 * Builds, once at class load, a static list describing a GraphQL field that takes an argument and
 * whose result branches into inline fragments. decodeString turns each stored literal into a name,
 * using a key table it builds on first call and keeps in xorKey. The static initializer builds the
 * innermost lists first, because each fragment needs its selections before build(). It then passes
 * the argument, the field builder and the fragment list to ArgumentFieldSelectionBuilder.build.
 */
package app.selections;

import com.apollographql.apollo3.api.CompiledNotNullType;

import app.auth.graphql.ArgumentFieldSelectionBuilder;
import app.auth.graphql.FieldSelectionBuilder;
import app.auth.graphql.SharedFragmentSelections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.input.CustomScalarHolder50;
import app.input.Image2;
import app.input.StringDecryptor;
import app.input.UnionTypeHolderFortyTwo;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class ArgumentSelections {
    /**
     * Null until the first decodeString call fills it; every later call reuses the same table.
     */
    public static char[] xorKey;
    /**
     * Assigned once at the end of the static block, so readers see it only after class
     * initialization completes.
     */
    public static final List selections;

    // Decodes an obfuscated literal by XOR-ing it with a lazily generated key table.
    public static String decodeString(String encrypted) {
        char[] key = xorKey;
        int keyIndex = 3;

        // The table is built only while xorKey is null, so the 32767-step loop runs once per
        // class. keyIndex stays non-negative and is reduced mod 63, so every entry lies in 0..62.
        if (key == null) {
            key = new char[32767];
            xorKey = key;
            for (int i = 0; i < 32767; i++) {
                // Each entry depends on the previous keyIndex and on i, so the table must be
                // filled in order from index 0.
                keyIndex = (keyIndex + (keyIndex ^ i) + 52) % 63;
                key[i] = (char) keyIndex;
            }
        }

        // Output char i is input char i XOR key[i]; the new array starts zeroed, so += acts as
        // plain assignment. An input longer than 32767 chars would index past the table and throw
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[encrypted.length()];
        char[] input = encrypted.toCharArray();
        for (int i = 0; i < encrypted.length(); i++) {
            chars[i] += (char) (input[i] ^ key[i]);
        }
        return new String(chars);
    }
    static {
        // The argument value is a two-entry map whose values are CompiledVariable references, so
        // the argument is an object filled from query variables. Kotlin's mapOf keeps the entries
        // in insertion order.
        Map<String, CompiledVariable> unionArgs = MapsKt.mapOf(
                TuplesKt.to(decodeString(""), new CompiledVariable(decodeString(""))),
                TuplesKt.to(decodeString(""), new CompiledVariable(decodeString("")))
        );

        // The first fragment reuses SharedFragmentSelections.selections, so that class is
        // initialized before this one finishes.
        CompiledSelection[] objectSelections = {
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(Image2.companion.getType())).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(SharedFragmentSelections.selections).build()
        };
        List objectFragmentList = CollectionsKt.listOf(objectSelections);

        // Nests the object selections under a StringDecryptor-typed field; the returned list
        // becomes the body of one inline fragment below.
        List objectSelectionList = FieldSelectionBuilder.build(
                new CompiledField.Builder(decodeString(""), StringDecryptor.companion.getType()),
                objectFragmentList
        );

        CompiledField[] fields = {
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(CustomScalarHolder50.companion.getType())).build(),
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(CustomScalarHolder50.companion.getType())).build()
        };
        List fieldList = CollectionsKt.listOf(fields);

        // The only nullable field here: it has no CompiledNotNullType wrapper.
        List scalarFields = CollectionsKt.listOf(
                new CompiledField.Builder(decodeString(""), Image2.companion.getType()).build()
        );

        // A leading non-null field is followed by three inline fragments. Each fragment gets a
        // type-condition name, a one-element possible-types list and one of the lists built above.
        CompiledSelection[] inlineFragments = {
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(Image2.companion.getType())).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(objectSelectionList).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(fieldList).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(scalarFields).build()
        };
        List inlineFragmentList = CollectionsKt.listOf(inlineFragments);

        // The false passed to CompiledArgument is its isKey flag.
        selections = ArgumentFieldSelectionBuilder.build(
                new CompiledArgument(decodeString(""), unionArgs, false),
                new CompiledField.Builder(decodeString(""), UnionTypeHolderFortyTwo.companion.getType()),
                inlineFragmentList
        );
    }
}
