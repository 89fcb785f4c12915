/*
 * Supplies LogTagProvider with a decoded tag. Reading logTag for the constructor argument loads
 * the companion, whose init assigns the tag before it is passed on.
 */
package app.lifecycle

import logging.LogTagProvider

class AppLogTag : LogTagProvider(logTag) {
    companion object {
        lateinit var logTag: String

        init {
            LifecycleCallbackRegistry.scrambleState = 2347
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(shouldInit:Boolean) {
            if (shouldInit) initStrings(false)
            logTag = LifecycleCallbackRegistry.decode("").toString()
        }
    }
}
