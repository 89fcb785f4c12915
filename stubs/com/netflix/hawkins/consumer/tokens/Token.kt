// Stand-in for the maker's design-system library (com.netflix.hawkins), which no registry serves:
// the colour tokens that the project names, with a plain value for each theme.
package com.netflix.hawkins.consumer.tokens

object Token {
    /** A colour's channels, each from 0 to 1: [a] alpha, [b] blue, [c] green, [d] red. */
    class ColorValue(private val alpha: Float, private val blue: Float, private val green: Float, private val red: Float) {
        fun a(): Float = alpha

        fun b(): Float = blue

        fun c(): Float = green

        fun d(): Float = red
    }

    /** A colour token of the design system: its value in each theme. */
    class Color(private val values: Map<Theme, ColorValue>) {
        fun a(): Map<Theme, ColorValue> = values

        /** A semantic token: a role (such as a page's background) with the colour that fills it. */
        class Semantic(val value: Color)

        companion object {
            private fun gray(level: Float, alpha: Float = 1f) = ColorValue(alpha, level, level, level)

            @JvmField
            val GradientStart: Color = Color(mapOf(Theme.a to gray(0f), Theme.b to gray(1f)))

            @JvmField
            val GradientFade: Color = Color(mapOf(Theme.a to gray(0f, 0f), Theme.b to gray(1f, 0f)))

            @JvmField
            val pageBackground: Semantic = Semantic(Color(mapOf(Theme.a to gray(0.08f), Theme.b to gray(1f))))
        }
    }
}
