package com.netflix.depp.api

import app.ui.ItemContent

/** What the user did with an element of a server-driven page: tapped it, or had it shown. */
data class UiEvent(
    val element: ItemContent,
    val type: Type,
) {
    enum class Type {
        CLICK,
        IMPRESSION,
    }
}
