/*
 * Hides the soft keyboard, either for a fragment or for one text input. Both methods look up a
 * system service by name, cast it to InputMethodManager, and pass flags 0.
 */
package ui.view

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText

object KeyboardUtils {
    /**
     * When nothing in the activity has focus, a new detached View supplies the window token. Such
     * a view has no window, so its token is null.
     */
    fun hideKeyboardForFragment(fragment: Fragment) {
        (fragment.context?.getSystemService(NoUnderlineUrlSpan.decode("")) as InputMethodManager)
            .hideSoftInputFromWindow(
                (fragment.activity?.currentFocus ?: View(fragment.context)).windowToken,
                0,
            )
    }

    /**
     * Uses the text field's own window token, so the field must be attached for the call to take
     * effect.
     */
    fun hideKeyboardForInput(text: TextInputEditText) {
        (text.context.getSystemService(
            NoUnderlineUrlSpan.decode("")
        ) as InputMethodManager).hideSoftInputFromWindow(text.windowToken, 0)
    }
}
