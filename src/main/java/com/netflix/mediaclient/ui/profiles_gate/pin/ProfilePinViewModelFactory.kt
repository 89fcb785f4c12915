/*
 * Builds ProfilePinViewModel for the lifecycle provider and holds the string decoder that the pin
 * and web-view classes share. create only accepts classes that ProfilePinViewModel can be assigned
 * to, and gives each new model a fresh ProfilePinRepository. decode builds a key table once and
 * keeps it in decodeKey. It then XORs each input character with the table entry at the same index.
 * decodeState is a shared flag that the other companions set to 5474 before they decode.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfilePinViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when modelClass is ProfilePinViewModel or one of its supertypes. For example,
        // ViewModel::class.java is accepted, while an unrelated model class throws.
        if (!modelClass.isAssignableFrom(ProfilePinViewModel::class.java)) {
            throw IllegalArgumentException(invalidClassMessage)
        } else {
            // The cast is unchecked, which is sound because the check above guarantees that T can
            // hold a ProfilePinViewModel.
            return ProfilePinViewModel(ProfilePinRepository()) as T
        }
    }

    companion object {
        private lateinit var modelClassParamName: String

        @JvmField
        var decodeState = 5474

        @JvmField
        var decodeKey: CharArray? = null

        private lateinit var invalidClassMessage: String

        init {
            initStrings(false)
        }

        // Fills the decoded string fields.
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }

            modelClassParamName = decode("")
            invalidClassMessage = decode("")
        }

        // Decodes a string XORed with a generated key table.
        @JvmStatic
        fun decode(input: String): String {
            // The key starts at 3. Each table entry is derived from the previous key and the
            // index, taken modulo 63, so every entry lies in 0..62.
            var key = 3
            var index = 0

            // The table is built on the first call only, and later calls reuse it from decodeKey.
            if (decodeKey == null) {
                val table = CharArray(32767)
                decodeKey = table
                for (i in 0 until 32767) {
                    key = (key + (key xor i) + 29) % 63
                    table[i] = key.toChar()
                }
            }

            val table = decodeKey!!
            // temp starts as all zero characters, so adding the XOR below is the same as assigning
            // it.
            val temp = CharArray(input.length)
            val inputChars = input.toCharArray()

            // The input length must not exceed the table's 32767 entries, because character i uses
            // entry i.
            while (index < input.length) {
                temp[index] = temp[index] + (inputChars[index].code xor table[index].code)
                index++

                // Only entered when decodeState is at most 5473; it is kept at 5474.
                if (decodeState <= 5473) {
                    var state = decodeState
                    while (true) {
                        state = decodeState
                        val next: Int
                        when (state + 65) {
                            18 -> next = state * 82
                            158 -> next = decodeState + state
                            260 -> break
                            else -> continue
                        }
                        decodeState = next
                        break
                    }
                    while (true) {
                        decodeState %= 96
                        decodeState += state
                    }
                }
            }

            return String(temp)
        }
    }
}
