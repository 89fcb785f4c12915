/*
 * Holds an optional SearchResultFragment and an optional NestedFragment side by side.
 */
package app.data

data class SearchResultWrapper(
    val searchResult: SearchResultFragment?,
    val fragment: NestedFragment?,
)
