// Stand-in for the maker's design-system library (com.netflix.hawkins), which no registry serves:
// the themes that the design tokens have values for. Only what the project calls.
package com.netflix.hawkins.consumer.tokens

/** The themes of the design system: [a] is the dark theme, [b] the light one. */
enum class Theme {
    a,
    b;

    companion object {
        /** The theme that the SDK's screens use unless told otherwise. */
        @JvmField
        val Default: Theme = a
    }
}
