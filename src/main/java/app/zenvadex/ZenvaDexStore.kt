package app.zenvadex

/** The cloud save state that [ZenvaDexBlobStore] works on; [GameSession] is the one there is. */
interface ZenvaDexStore
