/*
 * Builds a static selection list for a field whose type is a non-null list of non-null
 * ObjectTypeHolder42 items. Each item selects two sub-fields, and the second of them nests one
 * more field. decodeString supplies each name from a key table built on first use and cached in
 * xorKey. The static block builds the innermost list first, then hands the outer field builder and
 * its sub-field list to FieldSelectionBuilder.build.
 */
package app.selections;

import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledListType;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;

import app.auth.graphql.FieldSelectionBuilder;
import app.input.CustomScalarHolder50;
import app.input.ObjectTypeHolder42;
import app.input.StringDecryptor;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ListFieldSelections {
    public static char[] xorKey;
    public static final List selections;

    // Decodes an obfuscated literal by XOR-ing it with a lazily generated key table.
    public static String decodeString(String encrypted) {
        char[] key = xorKey;
        int keyIndex = 3;

        // Built once per class; the added constant 122 gives this table its own sequence, and
        // entries stay in 0..62.
        if (key == null) {
            key = new char[32767];
            xorKey = key;
            for (int i = 0; i < 32767; i++) {
                keyIndex = (keyIndex + (keyIndex ^ i) + 122) % 63;
                key[i] = (char) keyIndex;
            }
        }

        char[] chars = new char[encrypted.length()];
        char[] input = encrypted.toCharArray();
        for (int i = 0; i < encrypted.length(); i++) {
            // The zeroed array makes += equal to assignment; strings over 32767 chars would
            // overrun the key table.
            chars[i] += (char) (input[i] ^ key[i]);
        }
        return new String(chars);
    }

    static {
        // The innermost selection is one non-null CustomScalarHolder50 field, attached below to
        // the StringDecryptor field.
        List innerList = CollectionsKt.listOf(
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(CustomScalarHolder50.companion.getType())).build()
        );

        CompiledField[] outerFields = {
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(CustomScalarHolder50.companion.getType())).build(),
                new CompiledField.Builder(decodeString(""), new CompiledNotNullType(StringDecryptor.companion.getType()))
                        .selections(innerList)
                        .build()
        };
        List outerFieldList = CollectionsKt.listOf(outerFields);

        // Read the type inside out: non-null items, wrapped in a list, wrapped again as non-null.
        // Neither the list nor any element may be null.
        CompiledField.Builder field = new CompiledField.Builder(
                decodeString(""),
                new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(ObjectTypeHolder42.companion.getType())))
        );

        selections = FieldSelectionBuilder.build(field, outerFieldList);
    }
}
