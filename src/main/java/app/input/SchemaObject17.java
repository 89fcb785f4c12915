/*
 * Builds one GraphQL object type at class initialization with no key fields and a single interface
 * read from WrapperFragmentAdapter's companion, forcing that class to initialize first.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject17 {
    public static final SchemaObject17Companion companion = new SchemaObject17Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(WrapperFragmentAdapter.companion.getType()));
        type = objectType;
    }
}
