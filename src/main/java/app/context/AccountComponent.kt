package app.context

/** The agent that keeps the secure message layer's session and the user ids that it holds tokens for. */
interface AccountComponent
