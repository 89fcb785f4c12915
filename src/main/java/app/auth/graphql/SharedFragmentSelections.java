package app.auth.graphql;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CustomScalarType;
import com.apollographql.apollo3.api.ObjectType;

import app.input.Image2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The selections of the slot payload fragment that the cloud-save operations spread on their snapshot objects:
 * a label, the encoded payload with its base64 data, and the raw value.
 */
public abstract class SharedFragmentSelections {
    public static final List selections;

    static {
        List encodedSelections = CollectionsKt.listOf(
                new CompiledField.Builder(AuthStatusSelections.decode(""), new CompiledNotNullType(Image2.companion.getType())).build()
        );

        selections = CollectionsKt.listOf(new CompiledField[] {
                new CompiledField.Builder(AuthStatusSelections.decode(""), Image2.companion.getType()).build(),
                new CompiledField.Builder(AuthStatusSelections.decode(""), new ObjectType.Builder(AuthStatusSelections.decode("")).build())
                        .selections(encodedSelections)
                        .build(),
                new CompiledField.Builder(AuthStatusSelections.decode(""), new CustomScalarType(AuthStatusSelections.decode(""), AuthStatusSelections.decode(""))).build()
        });
    }
}
