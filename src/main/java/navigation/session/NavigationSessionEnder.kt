/*
 * Ends a render navigation session for a Context and holds the character-table routine that fills
 * its two string fields. endRenderSession acts only when the context is a NetflixActivity and does
 * nothing for any other context. decryptString builds decodeTable on its first call and reuses it
 * afterwards, so the table is state shared by every later call.
 */
package navigation.session

import android.content.Context
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason

object NavigationSessionEnder {
    @JvmField
    var guardState = 2706

    /**
     * Stays null until the first decryptString call fills it; it is public, so setting it back to
     * null forces a rebuild on the next call.
     */
    @JvmField
    var decodeTable: CharArray? = null

    private lateinit var contextParamName: String

    private lateinit var reasonParamName: String

    init {
        initStrings(false)
    }

    @JvmStatic
    fun initStrings(init: Boolean) {
        if (init) {
            initStrings(false)
        }
        reasonParamName = decryptString("")
        contextParamName = decryptString("")
    }

    @JvmStatic
    fun endRenderSession(context: Context, reason: RenderCompletionReason) {
        val activity = context as? NetflixActivity
        activity?.endRenderNavigationLevelSession(reason)
    }

    @JvmStatic
    fun decryptString(str: String): String {
        var seed = 3
        var table = decodeTable
        if (table == null) {
            table = CharArray(32767)
            decodeTable = table
            // seed never goes negative and is reduced modulo 63, so every table entry lies between
            // 0 and 62.
            for (index in 0 until 32767) {
                seed = (seed + (seed xor index) + 97) % 63
                table[index] = seed.toChar()
            }
        }
        val result = CharArray(str.length)
        val chars = str.toCharArray()
        var index = 0
        while (index < str.length) {
            // result starts as zero chars, so each output char is the input char xor the table
            // char at the same index. Input longer than 32767 chars runs past the table and throws
            // ArrayIndexOutOfBoundsException.
            result[index] = (result[index].code + (chars[index].code xor table[index].code)).toChar()
            index++
            // Guard loop; it is skipped while guardState keeps its initial value
            if ((guardState xor 0xa92) != 0) {
                while (true) {
                    val previous = guardState
                    val next = previous + 65
                    if (next != 76) {
                        if (next != 181) {
                            continue
                        }
                        while (true) {
                            guardState = (guardState % 39 xor 0x13d7) + previous
                        }
                    }
                    while (true) {
                        guardState = guardState * 55 + previous
                    }
                }
            }
        }
        return String(result)
    }
}
