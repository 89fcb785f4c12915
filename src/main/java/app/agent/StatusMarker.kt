/*
 * Defines a closed set of three marker objects, each carrying a decoded text label.
 */
package app.agent

import app.agent.ResumeContinuation.xorDecode

sealed class StatusMarker(val text: String) {
    object IdleMarker : StatusMarker(xorDecode(""))
    object LoadingMarker : StatusMarker(xorDecode(""))
    object ErrorMarker : StatusMarker(xorDecode(""))
}
