/*
 * Plain response models with no adapters: a nullable holder and a nullable list of nullable items,
 * each with a __typename and an optional value that defaults to null.
 */
package app.graphql

import app.data.ComposedFragmentData
import app.data.ImageValue
import com.apollographql.apollo3.api.Query

data class ListHolder(
    val holder: HolderDetail?,
    val items: List<ListItem?>?,
) : Query.Data

data class HolderDetail(
    val __typename: String,
    val page: ComposedFragmentData? = null,
)

data class ListItem(
    val __typename: String,
    val logo: ImageValue? = null,
)
