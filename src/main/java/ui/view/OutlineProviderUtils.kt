/*
 * Caches outline providers in a shared map keyed by their settings, so views with the same
 * settings share one provider instance. Sharing works because each provider rebuilds its bounds
 * from the view on every getOutline call.
 */
package ui.view

import android.view.View
import android.view.ViewOutlineProvider

object OutlineProviderUtils {
    val providerCache = mutableMapOf<String, ViewOutlineProvider>()

    fun applyRoundClip(view: View, insetPx: Int) {
        // An insetPx of 0 or less removes the outline, and clipToOutline is then left unchanged.
        // Every positive inset gets its own cached provider.
        view.outlineProvider = if (insetPx <= 0) null else providerCache.getOrPut(
            cacheKey(insetPx = insetPx, useTopInset = false),
        ) {
            InsetRoundRectOutline(
                useTopInset = false,
                insetPx = insetPx,
                useBottomInset = false,
            )
        }.also { view.clipToOutline = true }
    }

    fun applyDefaultClip(view: View) {
        // Every caller shares the single pill-shaped provider stored under the key "nullnulltrue".
        view.outlineProvider = providerCache.getOrPut(cacheKey(useBottomInset = true)) {
            RoundRectOutline()
        }.also { view.clipToOutline = true }
    }

    private fun cacheKey(
        insetPx: Int? = null,
        useTopInset: Boolean? = null,
        useBottomInset: Boolean? = null,
    ): String {
        // Keys are string concatenations, for example insetPx 12 without the top inset gives
        // "12falsenull".
        return "$insetPx" + "$useTopInset" + "$useBottomInset"
    }
}
