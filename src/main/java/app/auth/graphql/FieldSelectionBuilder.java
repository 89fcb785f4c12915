package app.auth.graphql;

import com.apollographql.apollo3.api.CompiledField;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Builds a selection list of one field: the field, with the given selections under it. */
public final class FieldSelectionBuilder {
    private FieldSelectionBuilder() {
    }

    public static List build(CompiledField.Builder field, List selections) {
        return CollectionsKt.listOf(field.selections(selections).build());
    }
}
