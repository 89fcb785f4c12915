/*
 * Fills initMessage by decoding through XorDecoder when the companion first loads.
 * initStrings(true) decodes twice and gets the same result both times.
 */
package app.keys

class GameKeyHolder(val gamePackageName: String) {
    companion object {
        private lateinit var initMessage: String
        init {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(shouldInit:Boolean) {
            if(shouldInit)
                initStrings(false)
            initMessage = XorDecoder.decode("").toString()
        }
    }
}
