/*
 * Pairs a supplier of a value with an action taking two nullable arguments.
 */
package app.util

class CallbackPair<T, B>(@JvmField val action: (T?, B?) -> Unit, @JvmField val supplier: () -> T)
