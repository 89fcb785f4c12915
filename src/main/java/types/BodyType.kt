package types

/** How the body of a client-logging request is sent. */
enum class BodyType {
    DEFAULT,
}
