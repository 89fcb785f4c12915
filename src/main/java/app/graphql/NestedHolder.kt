/*
 * Query response data wrapping one SdkPageFragment that may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class NestedHolder(
    val sdkPageFragment: SdkPageFragment?,
) : Query.Data
