package app.data

import com.apollographql.apollo3.api.Fragment

/**
 * Apollo fragment data: required name, version, type, wrapper and optional, with nullable
 * description and tags.
 */
data class GameSummary(
    val name: String,
    val version: Int,
    val type: String,
    val description: String?,
    val tags: List<NameOnly?>?,
    val wrapper: WrappedObjectData,
    val optional: OptionalFragment,
) : Fragment.Data
