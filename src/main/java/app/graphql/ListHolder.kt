package app.graphql

import com.apollographql.apollo3.api.Query

data class ListHolder(
    val holder: HolderDetail?,
    val items: List<ListItem?>?,
) : Query.Data

data class HolderDetail(
    val __typename: String,
)

data class ListItem(
    val __typename: String,
)
