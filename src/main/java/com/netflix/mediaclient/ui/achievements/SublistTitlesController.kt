package com.netflix.mediaclient.ui.achievements

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus

/** The sublist that an achievement of [status] is listed in. */
fun getSublistType(status: AchievementStatus): SublistTitlesController.SublistType {
    return if (status is AchievementStatus.UnlockedStatus) {
        SublistTitlesController.SublistType.UNLOCKED
    } else {
        SublistTitlesController.SublistType.LOCKED
    }
}

/**
 * Keeps the titles of the sublists (the children of [container], in the order of [SublistType]) above
 * their sublists while a horizontal list of all achievements scrolls: each title stays at the start of
 * the list until its sublist scrolls away, and then goes with it.
 */
class SublistTitlesController(
    private val container: FrameLayout,
    private val widthProvider: SublistWidthProvider,
) {
    /** The sublists of the achievements list, in the order they are shown. */
    enum class SublistType {
        UNLOCKED,
        LOCKED,
    }

    /** Tells the width that each sublist takes in the list. */
    interface SublistWidthProvider {
        val sublistTypeWidthMap: Map<SublistType, Int>?
    }

    fun attach(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                update(recyclerView.computeHorizontalScrollOffset())
            }
        })
        update(recyclerView.computeHorizontalScrollOffset())
    }

    private fun update(scrollOffset: Int) {
        val widths = widthProvider.sublistTypeWidthMap ?: return
        var sublistStart = 0
        for ((index, type) in SublistType.values().withIndex()) {
            val title = container.getChildAt(index) ?: break
            val width = widths[type] ?: 0
            val sublistEnd = sublistStart + width
            val x = maxOf(sublistStart - scrollOffset, minOf(0, sublistEnd - scrollOffset - title.width))
            title.translationX = x.toFloat()
            title.visibility = if (width > 0) android.view.View.VISIBLE else android.view.View.GONE
            sublistStart = sublistEnd
        }
    }
}
