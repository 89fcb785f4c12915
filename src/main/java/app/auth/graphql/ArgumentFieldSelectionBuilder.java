package app.auth.graphql;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Builds a selection list of one field that takes one argument: the field, its argument and the selections under it. */
public final class ArgumentFieldSelectionBuilder {
    private ArgumentFieldSelectionBuilder() {
    }

    public static List build(CompiledArgument argument, CompiledField.Builder field, List selections) {
        return CollectionsKt.listOf(field.arguments(CollectionsKt.listOf(argument)).selections(selections).build());
    }
}
