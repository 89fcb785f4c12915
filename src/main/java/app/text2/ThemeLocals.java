/*
 * Provides a Compose composition local for the Theme, which falls back to Theme.a when no provider
 * sets one. It also holds a separate XOR string decoder with its own lazily built key table.
 */
package app.text2;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.netflix.hawkins.consumer.tokens.Theme;

public abstract class ThemeLocals {
    /**
     * A static composition local does not track its readers, so a new provided value recomposes
     * the whole provided subtree; getTheme supplies the default value.
     */
    public static final ProvidableCompositionLocal<Theme> themeLocal =
            CompositionLocalKt.staticCompositionLocalOf(ThemeLocals::getTheme);

    public static final Theme getTheme() {
        return Theme.a;
    }

    public static char[] keyTable = null;

    // Decodes an obfuscated string by XOR-ing each char with a generated key table.
    public static String decode(String input) {
        if (keyTable == null) {
            int num = 3;
            keyTable = new char[Short.MAX_VALUE];

            for (int idx = 0; idx < keyTable.length; idx++) {
                num = ((num ^ idx) + num + 75) % 63;
                keyTable[idx] = (char) num;
            }
        }

        char[] output = new char[input.length()];
        char[] charInput = input.toCharArray();
        for (int idx = 0; idx < input.length(); idx++){
            output[idx] += (char) (charInput[idx] ^ keyTable[idx]);
        }

        return new String(output);
    }
}
