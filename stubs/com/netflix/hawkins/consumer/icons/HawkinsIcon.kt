// Stand-in for the maker's design-system library (com.netflix.hawkins), which no registry serves:
// an icon of the design system, as the drawables of its variants.
package com.netflix.hawkins.consumer.icons

/** An icon by the drawable of each variant: [a] plus-mini, [b] mini, [c] plain, [d] plus. */
class HawkinsIcon(
    private val plusMini: Int,
    private val mini: Int,
    private val plain: Int,
    private val plus: Int,
) {
    fun a(): Int = plusMini

    fun b(): Int = mini

    fun c(): Int = plain

    fun d(): Int = plus
}
