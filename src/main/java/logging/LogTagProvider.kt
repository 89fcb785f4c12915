package logging

/** Gives its subclasses, mostly companion objects, the tag that they log under. */
open class LogTagProvider(val logTag: String)
