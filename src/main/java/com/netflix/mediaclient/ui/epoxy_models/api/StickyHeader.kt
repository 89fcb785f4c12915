package com.netflix.mediaclient.ui.epoxy_models.api

/** A list item that may stick to the top of its list while the items below it scroll. */
interface StickyHeader {
    var isSticky: Boolean
}
