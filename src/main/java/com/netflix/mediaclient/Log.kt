/*
 * Each public logging method forwards to one private println with a fixed Android priority, and
 * three flags decide whether anything is written. println unwraps the arguments and takes out at
 * most one Throwable. It then formats or joins the rest into one line and appends the stack trace.
 */
package com.netflix.mediaclient

import android.util.Log as AndroidLog

/**
 * The SDK's log. Every call writes one line through android.util.Log, at the call's level, while
 * logging is on; enableLogging() turns it on (the app's start does, when its manifest asks for it).
 *
 * Each call takes a tag, a message and optional arguments. A message with arguments is a format
 * when it holds a '%', else the arguments follow it; a Throwable among them (first or last) is
 * written with its stack trace. The short names are those of the obfuscated build: a and d are
 * debug, c and i info, f and w warn, b and e error.
 */
object Log {
    /**
     * println uses this when a call passes a null tag.
     */
    private const val DEFAULT_TAG: String = "nf"

    /**
     * This gates every write; while it is false, nothing is printed at any level.
     */
    @JvmField
    var enabled: Boolean = false

    /**
     * This gates only priorities below INFO, that is VERBOSE and DEBUG.
     */
    @JvmField
    var debugEnabled: Boolean = false

    /**
     * Only isDebugEnabled() reads this; println ignores it.
     */
    @JvmField
    var isDebugEnabled: Boolean = false

    @JvmStatic
    fun enableLogging() {
        enabled = true
        debugEnabled = true
        isDebugEnabled = true
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean = isDebugEnabled

    @JvmStatic
    fun verbose(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.VERBOSE, tag, message, args)

    @JvmStatic
    fun trace(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.VERBOSE, tag, message, args)

    @JvmStatic
    fun debug(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.DEBUG, tag, message, args)

    @JvmStatic
    fun debugFormat(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.DEBUG, tag, message, args)

    @JvmStatic
    fun debugThrowable(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.DEBUG, tag, message, args)

    @JvmStatic
    fun log(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.DEBUG, tag, message, args)

    @JvmStatic
    fun logMessage(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.DEBUG, tag, message, args)

    @JvmStatic
    fun logFormat(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.DEBUG, tag, message, args)

    @JvmStatic
    fun write(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.DEBUG, tag, message, args)

    @JvmStatic
    fun a(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.DEBUG, tag, message, args)

    @JvmStatic
    fun d(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.DEBUG, tag, message, args)

    @JvmStatic
    fun info(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.INFO, tag, message, args)

    @JvmStatic
    fun notice(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.INFO, tag, message, args)

    @JvmStatic
    fun c(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.INFO, tag, message, args)

    @JvmStatic
    fun i(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.INFO, tag, message, args)

    @JvmStatic
    fun warn(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.WARN, tag, message, args)

    @JvmStatic
    fun warnFormat(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.WARN, tag, message, args)

    @JvmStatic
    fun f(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.WARN, tag, message, args)

    @JvmStatic
    fun w(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.WARN, tag, message, args)

    @JvmStatic
    fun error(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.ERROR, tag, message, args)

    @JvmStatic
    fun errorFormat(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.ERROR, tag, message, args)

    @JvmStatic
    fun exception(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.ERROR, tag, message, args)

    @JvmStatic
    fun logException(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.ERROR, tag, message, args)

    @JvmStatic
    fun writeException(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.ERROR, tag, message, args)

    @JvmStatic
    fun b(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.ERROR, tag, message, args)

    @JvmStatic
    fun e(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.ERROR, tag, message, args)

    /**
     * ASSERT lies above INFO, so fatal depends only on enabled.
     */
    @JvmStatic
    fun fatal(tag: String?, message: Any?, vararg args: Any?) = println(AndroidLog.ASSERT, tag, message, args)

    /** The stack trace of [throwable], as logged. */
    @JvmStatic
    fun getStackTraceString(throwable: Throwable?): String = AndroidLog.getStackTraceString(throwable)

    /**
     * stackTraceOf and the one-argument a below return the same text as getStackTraceString.
     */
    @JvmStatic
    fun stackTraceOf(throwable: Throwable?): String = AndroidLog.getStackTraceString(throwable)

    @JvmStatic
    fun a(throwable: Throwable?): String = AndroidLog.getStackTraceString(throwable)

    /** One line that names [throwable]: its class and message. */
    @JvmStatic
    fun describe(throwable: Throwable?): String? = throwable?.toString()

    private fun println(priority: Int, tag: String?, message: Any?, args: Array<out Any?>) {
        // Take enabled true and debugEnabled false: d() at DEBUG (3) is dropped because 3 is below
        // INFO (4), while i() is written.
        if (!enabled || (priority < AndroidLog.INFO && !debugEnabled)) {
            return
        }
        var text: Any? = message
        // A lone array argument is unwrapped so that its elements count as separate arguments.
        // This happens when a Kotlin caller passes an array without the spread operator.
        var rest: List<Any?> = if (args.size == 1 && args[0] is Array<*>) (args[0] as Array<*>).toList() else args.toList()
        var throwable: Throwable? = null
        // A Throwable given as the message is taken out, and the first argument becomes the text.
        // Otherwise only a Throwable in last place is taken, so one in the middle prints as a
        // plain argument.
        if (text is Throwable) {
            throwable = text
            text = rest.firstOrNull()
            rest = rest.drop(1)
        } else if (rest.lastOrNull() is Throwable) {
            throwable = rest.last() as Throwable
            rest = rest.dropLast(1)
        }
        // A null text prints as an empty string.
        var line: String = text?.toString() ?: ""
        // A message with no arguments left prints as it is, even if it holds a '%'.
        if (rest.isNotEmpty()) {
            // With a '%', ("n=%d", 5) gives "n=5". A format that does not fit, such as ("%d",
            // "x"), throws a subclass of IllegalArgumentException, and the line falls back to
            // joining, giving "%d x". Without a '%', ("a", 1, 2) gives "a 1 2", and an empty text
            // gets no leading space.
            line = if (line.contains('%')) {
                try {
                    String.format(line, *rest.toTypedArray())
                } catch (e: IllegalArgumentException) {
                    line + " " + rest.joinToString(" ")
                }
            } else {
                (if (line.isEmpty()) "" else "$line ") + rest.joinToString(" ")
            }
        }
        if (throwable != null) {
            // The stack trace goes on a new line after the text, inside the same log entry.
            line = line + "\n" + AndroidLog.getStackTraceString(throwable)
        }
        AndroidLog.println(priority, tag ?: DEFAULT_TAG, line)
    }
}
