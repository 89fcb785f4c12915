/*
 * Fragment data that holds just a type name, read and written by
 * PinotCarouselSectionFragmentAdapter.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

data class PinotCarouselSectionFragment(
    val __typename: String,
) : Fragment.Data
