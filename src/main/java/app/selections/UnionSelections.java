/*
 * Builds, at class load, a static selection list for a field typed UnionTypeHolder17 that branches
 * by concrete type. It has one common field plus two inline fragments, each selecting two non-null
 * Image2 fields. decodeString gives each name from a per-class key table made on its first call
 * and kept in xorKey. The two fragment bodies are built before the fragment array that uses them.
 * The finished list comes from FieldSelectionBuilder.build.
 */
package app.selections;

import com.apollographql.apollo3.api.CompiledNotNullType;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.auth.graphql.FieldSelectionBuilder;
import app.input.Image2;
import app.input.UnionTypeHolder17;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class UnionSelections {
    public static char[] xorKey;
    public static final List selections;

    // Decodes an obfuscated literal by XOR-ing it with a lazily generated key table.
    public static String decodeString(String encrypted) {
        char[] key = xorKey;
        int keyIndex = 3;

        // The key table is filled once, with 61 as the added constant; every entry is reduced mod
        // 63, so it is below 63.
        if (key == null) {
            key = new char[32767];
            xorKey = key;
            for (int i = 0; i < 32767; i++) {
                keyIndex = (keyIndex + (keyIndex ^ i) + 61) % 63;
                key[i] = (char) keyIndex;
            }
        }

        char[] chars = new char[encrypted.length()];
        char[] input = encrypted.toCharArray();
        for (int i = 0; i < encrypted.length(); i++) {
            // Works one char per position, so the result has the input's length; input past 32767
            // chars would throw ArrayIndexOutOfBoundsException.
            chars[i] += (char) (input[i] ^ key[i]);
        }
        return new String(chars);
    }

    static {
        // The two field arrays have the same shape but are kept as separate lists, one per
        // fragment.
        CompiledField[] inlineFields1 = {
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(Image2.companion.getType())).build(),
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(Image2.companion.getType())).build()
        };
        List innerFieldList1 = CollectionsKt.listOf(inlineFields1);

        CompiledField[] inlineFields2 = {
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(Image2.companion.getType())).build(),
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(Image2.companion.getType())).build()
        };
        List innerFieldList2 = CollectionsKt.listOf(inlineFields2);

        // The plain field comes before the fragments and applies to every member type. Each
        // fragment pairs a type condition with a one-element possible-types list.
        CompiledSelection[] fragments = {
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(Image2.companion.getType())).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(innerFieldList1).build(),
                new CompiledFragment.Builder(decodeString(""), CollectionsKt.listOf(decodeString(""))).selections(innerFieldList2).build()
        };
        List fragmentList = CollectionsKt.listOf(fragments);

        // The builder is passed unbuilt, so FieldSelectionBuilder.build can attach fragmentList to
        // it.
        selections = FieldSelectionBuilder.build(
                new CompiledField.Builder(decodeString(""), UnionTypeHolder17.companion.getType()),
                fragmentList
        );
    }
}
