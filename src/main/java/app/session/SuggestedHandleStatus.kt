package app.session

/** How a request for a suggested player handle ended. */
enum class SuggestedHandleStatus {
    SUCCESS,
    ERROR,
}
