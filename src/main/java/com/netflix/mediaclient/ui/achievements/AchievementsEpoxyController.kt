/*
 * Turns an AchievementsState into an Epoxy list of achievement cards, grouped into sublists by
 * runs of consecutive statuses of the same class. buildModels first maps each index to the start
 * index of its sublist. From that map it derives each sublist's total pixel width, which is
 * published through sublistTypeWidthMap, and the set of ids to highlight. It then emits an
 * optional offline model, a spacer before every sublist after the first, and one card per
 * achievement. Text, icon and background come from whether the status is unlocked, locked or
 * hidden, and Assets resolves dimensions and drawables once per controller.
 */
package com.netflix.mediaclient.ui.achievements

import android.content.Context
import android.icu.text.DateFormat
import android.icu.util.TimeZone
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.TypedEpoxyController
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import com.netflix.mediaclient.ui.achievements.epoxy_models.AchievementCardModel_
import com.netflix.mediaclient.ui.achievements.epoxy_models.OfflineModel_
import com.netflix.mediaclient.ui.epoxy_models.api.SpacerModel
import com.netflix.mediaclient.util.ContextUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import app.locale.LocaleUtil as LocaleUtil2
import navigation.session.NavigationSessionEnder
import accessibility.AccessibilityPhraseFormatters
import java.util.Locale

/**
 * Model building and diffing share one handler: the main thread when
 * ContextUtils.isExpectedFingerprint() is true, otherwise Epoxy's async background handler, so
 * buildModels and its helpers may run off the main thread.
 */
class AchievementsEpoxyController(
    private val context: Context,
    private val recentAchievementIds: Set<String>? = null,
    private val showOfflineIfNeeded: Boolean = false
) : TypedEpoxyController<AchievementsState>(
    if (ContextUtils.isExpectedFingerprint()) EpoxyAsyncUtil.MAIN_THREAD_HANDLER else EpoxyAsyncUtil.getAsyncBackgroundHandler(),
    if (ContextUtils.isExpectedFingerprint()) EpoxyAsyncUtil.MAIN_THREAD_HANDLER else EpoxyAsyncUtil.getAsyncBackgroundHandler()
), SublistTitlesController.SublistWidthProvider {
    /**
     * Null until the first buildModels, then replaced on each build with the pixel width of each
     * sublist type.
     */
    override var sublistTypeWidthMap: Map<SublistTitlesController.SublistType, Int>? = null

    private val assets = Assets(context)
    private val locale: Locale = LocaleUtil2.currentLocale(context)

    /**
     * Formats unlock dates in the medium style of the current locale, using the device's default
     * time zone.
     */
    private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).apply {
        timeZone = TimeZone.getDefault()
    }

    override fun buildModels(data: AchievementsState) {
        // The offline model appears only when the constructor flag and the state's offline flag
        // are both true.
        if (showOfflineIfNeeded && data.offline) {
            OfflineModel_()
                .id(GlowShadowItemDecoration.decodeString(""))
                .addTo(this)
        }
        // also stores the widths; run then makes the index map the receiver, so get(index) below
        // returns the start index of the sublist that holds index.
        buildSublistFirstItemIndexMap(data.achievements).also {
            sublistTypeWidthMap = buildSublistTotalWidthMap(data.achievements, it, assets.widthPerCard)
        }.run {
            val achievementsIdsFromRecentToTheLastUnlocked =
                getAllAchievementsUpToTheLastOfRecentOnes(recentAchievementIds, data.achievements)
            data.achievements.forEachIndexed { index, achievement ->
                val sublistStartIndex = get(index)
                // A spacer goes only where a later sublist begins, which keeps sublists apart
                // without putting a gap before the first card.
                if (sublistStartIndex == index && index > 0) {
                    SpacerModel().apply {
                        id(GlowShadowItemDecoration.decodeString("") + achievement.id + GlowShadowItemDecoration.decodeString(""))
                        width = context.resources.getDimensionPixelSize(R.dimen.achievement_card_spacer_width)
                    }.addTo(this@AchievementsEpoxyController)
                }
                val title = getTitleText(achievement)
                val desc = getDescText(achievement)
                val status = getStatusText(achievement)
                val highlight = achievementsIdsFromRecentToTheLastUnlocked.contains(achievement.id)
                val background = getBackgroundDrawable(achievement)
                val fallbackImage = getAchievementTrophyDrawable(achievement, assets)
                val listener = object : RenderCompletionListener {
                    override fun onRenderEnded(reason: RenderCompletionReason) {
                        NavigationSessionEnder.endRenderSession(context, reason)
                    }
                }
                AchievementCardModel_().apply {
                    id(GlowShadowItemDecoration.decodeString("") + achievement.id)
                    fallbackImage(fallbackImage)
                    // Hidden achievements never load their remote icon, so the card shows the
                    // locked-hidden fallback drawable.
                    achievementImageUrl(if (isHidden(achievement)) null else achievement.iconUrl)
                    title(title)
                    description(desc)
                    statusText(status)
                    background(background)
                    highlight(highlight)
                    sublistType(getSublistType(achievement.status))
                    // Position counted from the sublist's start; for example, index 5 in a sublist
                    // starting at 3 gives 2.
                    posInSublist(index - this@run.getOrDefault(index, 0))
                    opacity(if (data.offline) this@AchievementsEpoxyController.assets.offlineOpacity else 1F)
                    renderCompletionListener(listener)
                }.addTo(this@AchievementsEpoxyController)
            }
        }
    }

    /**
     * The !! throws if a visible achievement has a null title; getDescText behaves the same way
     * for a null description.
     */
    private fun getTitleText(achievement: Achievement) =
        (if (isHidden(achievement)) {
            context.getString(R.string.achievement_hidden_title)
        } else {
            achievement.title
        })!!

    private fun getDescText(achievement: Achievement) =
        (if (isHidden(achievement)) {
            context.getString(R.string.achievement_hidden_desc)
        } else {
            achievement.description
        })!!

    /**
     * Returns text and phrase pairs. An unlocked achievement gives its formatted date plus a
     * phrase built from the unlocked string resource with that date, or null if it has no unlock
     * date. A hidden one gives null. Any other locked one gives the locked string twice.
     */
    private fun getStatusText(achievement: Achievement): Pair<String, String>? =
        when (val s = achievement.status) {
            is AchievementStatus.UnlockedStatus -> {
                val date = s.unlockedDate?.let { dateFormat.format(it) }
                date?.let {
                    Pair(
                        first = date,
                        second = AccessibilityPhraseFormatters.format(
                            com.netflix.nfgsdk.R.string.achievement_card_status_unlocked,
                            context,
                            GlowShadowItemDecoration.decodeString("") to date
                        )
                    )
                }
            }

            else -> {
                if (isHidden(achievement)) {
                    null
                } else {
                    Pair(
                        context.getString(com.netflix.nfgsdk.R.string.achievement_card_status_locked),
                        context.getString(com.netflix.nfgsdk.R.string.achievement_card_status_locked),
                    )
                }
            }
        }

    private fun getBackgroundDrawable(achievement: Achievement) =
        if (achievement.status is AchievementStatus.UnlockedStatus) {
            AppCompatResources.getDrawable(context, R.drawable.achievement_card_unlocked_background)
        } else {
            AppCompatResources.getDrawable(context, R.drawable.achievement_card_locked_background)
        }

    /**
     * A HiddenStatus that is not flagged hidden gets the plain locked trophy; only a flagged one
     * gets the hidden trophy.
     */
    private fun getAchievementTrophyDrawable(
        achievement: Achievement,
        assets: Assets
    ) = when (val s = achievement.status) {
        is AchievementStatus.UnlockedStatus -> assets.unlockedIconFallback
        is AchievementStatus.HiddenStatus -> if (s.isHidden) assets.lockedHiddenIcon else assets.lockedIconFallback
    }

    companion object {
        /**
         * Starts a new sublist whenever the status class changes from the previous item. Statuses
         * [U, U, H, H, U] give {0:0, 1:0, 2:2, 3:2, 4:4}. Only the class is compared, so hidden
         * and non-hidden HiddenStatus items share a sublist.
         */
        internal fun buildSublistFirstItemIndexMap(achievements: List<Achievement>) =
            mutableMapOf<Int, Int>().apply {
                var categoryFirstItem = 0
                var lastCategoryType: AchievementStatus? = null
                achievements.forEachIndexed { index, achievement ->
                    if (lastCategoryType == null || achievement.status::class.java != lastCategoryType!!::class.java) {
                        categoryFirstItem = index
                    }
                    put(index, categoryFirstItem)
                    lastCategoryType = achievement.status
                }
            }

        /**
         * With the map {0:0, 1:0, 2:2, 3:2, 4:4} and card width W, the loop sets U to 1W at i=4, H
         * to 2W at i=3, skips i=2, then sets U to 2W at i=1. Because results are keyed by type, an
         * earlier run of the same type overwrites a later one.
         */
        internal fun buildSublistTotalWidthMap(
            achievements: List<Achievement>,
            indexToFirstItemInSublist: Map<Int, Int>,
            widthPerCard: Int
        ) = mutableMapOf<SublistTitlesController.SublistType, Int>().also { result ->
            var currSublistFirstItem: Int? = null
            for (i in achievements.size - 1 downTo 0) {
                // Walking backwards, the first item seen of each sublist is its last one,
                // so its distance to the sublist's first index gives the sublist's card count.
                indexToFirstItemInSublist[i]?.let { firstItem ->
                    if (currSublistFirstItem == null || currSublistFirstItem != firstItem) {
                        currSublistFirstItem = firstItem
                        val absolutePosition = i - firstItem
                        result[getSublistType(achievements[i].status)] = (absolutePosition + 1) * widthPerCard
                    }
                }
            }
        }

        /**
         * Scans from the end, skipping ids until it meets the last one that is in the recent set,
         * then keeps that id and every earlier id. For [a, b, c, d] with recent {b}, the result is
         * {a, b}. A null set, or one with no matching ids, gives an empty set.
         */
        internal fun getAllAchievementsUpToTheLastOfRecentOnes(
            recentAchievementIds: Set<String>? = null,
            achievements: List<Achievement>
        ): Set<String> {
            return recentAchievementIds?.run {
                var foundLast = false
                achievements.reversed().mapNotNullTo(mutableSetOf()) {
                    if (!foundLast) {
                        if (recentAchievementIds.contains(it.id)) {
                            foundLast = true
                            it.id
                        } else null
                    } else {
                        it.id
                    }
                }
            } ?: setOf()
        }
    }

    /**
     * widthPerCard adds the fixed card width to a margin on each side; the drawables may be null
     * if the resources cannot be resolved.
     */
    class Assets(val context: Context) {
        val widthPerCard =
            context.resources.getDimensionPixelSize(R.dimen.achievement_card_fixed_width) +
                    context.resources.getDimensionPixelSize(R.dimen.achievement_card_margin) * 2

        /**
         * The resource value is resolved into a TypedValue, and its data is read back as a float.
         */
        val offlineOpacity = TypedValue().apply {
            context.resources.getValue(R.integer.achievement_card_offline_opacity, this, true)
        }.float

        val unlockedIconFallback = ContextCompat.getDrawable(context, R.drawable.ic_trophy_unlocked)
        val lockedIconFallback = ContextCompat.getDrawable(context, R.drawable.ic_trophy_locked)
        val lockedHiddenIcon = ContextCompat.getDrawable(context, R.drawable.ic_trophy_locked_hidden)
    }
}

/**
 * Only a HiddenStatus whose isHidden flag is set counts, so unlocked achievements are never
 * hidden.
 */
private fun isHidden(achievement: Achievement): Boolean {
    val status = achievement.status
    return status is AchievementStatus.HiddenStatus && status.isHidden
}
