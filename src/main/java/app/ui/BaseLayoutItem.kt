package app.ui

/**
 * What adding an element's items to a lazy list leaves to its caller: [EmptyLayout] when nothing more
 * is to be added, [NoOpHolder] when the caller adds one more item (the list has a further page).
 */
abstract class BaseLayoutItem(val extraItems: Int)
