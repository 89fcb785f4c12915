package app.ui

import com.apollographql.apollo3.api.Fragment

/** An element of a server-driven page (the page, one of its sections, or an entity of a section) and its data. */
interface ItemContent {
    val data: Fragment.Data
}
