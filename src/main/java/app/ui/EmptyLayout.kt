package app.ui

/** Nothing more to add to the lazy list. */
object EmptyLayout : BaseLayoutItem(0)
