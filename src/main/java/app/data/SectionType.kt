/*
 * Fragment data with a required type name, id and title and nullable extras; cast holds the
 * CastFragment that SummaryAdapter builds.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

data class SectionType(
    val typename: String,
    val id: String,
    val title: String,
    val subtitle: String?,
    val stats: PagingInfo?,
    val description: String?,
    val owner: Group?,
    val mediaDetails: MediaDetails?,
    val caption: Caption?,
    val artwork: ArtworkHolder?,
    val payload: SinglePayload?,
    val cast: CastFragment?,
) : Fragment.Data
