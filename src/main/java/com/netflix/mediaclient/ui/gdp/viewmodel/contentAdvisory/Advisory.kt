package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** An advisory that is shown over a title for a while: its kind, how long and after how long, and its messages. */
interface Advisory {
    /** The kinds of advisories (none of the game screens names one). */
    enum class Type

    val type: Type?
    val duration: Float
    val delay: Float
    val message: String?
    val secondaryMessage: String?

    /** The advisory's data in [jsonElem], as a JSON object. */
    fun getData(jsonElem: JsonElement?): JsonObject
}
