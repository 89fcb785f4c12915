/*
 * Declares the chained setters that the generated AchievementCardModel_ implements: each returns
 * the builder, so a card is set up in one expression inside an Epoxy build. One setter exists for
 * each attribute of AchievementCardModel, followed by the listener, id, layout and span size
 * setters that every Epoxy model has. @EpoxyBuildScope is a DSL marker, so inside nested build
 * lambdas only the innermost builder can be called without a receiver.
 */
package com.netflix.mediaclient.ui.achievements.epoxy_models;

import android.graphics.drawable.Drawable;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.netflix.mediaclient.ui.achievements.SublistTitlesController;
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener;

import kotlin.Pair;

@EpoxyBuildScope
public interface AchievementCardModelBuilder {
  AchievementCardModelBuilder achievementImageUrl(String achievementImageUrl);

  AchievementCardModelBuilder fallbackImage(Drawable fallbackImage);

  AchievementCardModelBuilder title(String title);

  AchievementCardModelBuilder description(String description);

  /**
   * The first element is the shown status, the second what accessibility services read out.
   */
  AchievementCardModelBuilder statusText(Pair<String, String> statusText);

  AchievementCardModelBuilder background(Drawable background);

  AchievementCardModelBuilder sublistType(SublistTitlesController.SublistType sublistType);

  AchievementCardModelBuilder opacity(float opacity);

  AchievementCardModelBuilder highlight(boolean highlight);

  AchievementCardModelBuilder posInSublist(int posInSublist);

  /**
   * Not part of the model's hash, so passing a new listener alone does not force a rebind.
   */
  AchievementCardModelBuilder renderCompletionListener(RenderCompletionListener renderCompletionListener);

  /**
   * The listener receives the generated model type and the bound holder.
   */
  AchievementCardModelBuilder onBind(
      OnModelBoundListener<AchievementCardModel_, AchievementCardModel.Holder> listener);

  AchievementCardModelBuilder onUnbind(
      OnModelUnboundListener<AchievementCardModel_, AchievementCardModel.Holder> listener);

  /**
   * Reports visibility states such as visible or focused; it fires only for views that an
   * EpoxyVisibilityTracker watches.
   */
  AchievementCardModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AchievementCardModel_, AchievementCardModel.Holder> listener);

  /**
   * Reports the visible share in percent and pixels for height and width, also only under an
   * EpoxyVisibilityTracker.
   */
  AchievementCardModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<AchievementCardModel_, AchievementCardModel.Holder> listener);

  /**
   * Every id overload ends in one long id, which Epoxy uses to tell models apart when it diffs the
   * list; ids must be unique in the list.
   */
  AchievementCardModelBuilder id(long id);

  AchievementCardModelBuilder id(@Nullable Number... ids);

  AchievementCardModelBuilder id(long id1, long id2);

  AchievementCardModelBuilder id(@Nullable CharSequence key);

  /**
   * The strings are hashed together into one long id, so id("card", "3") and id("card", "4")
   * differ.
   */
  AchievementCardModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  AchievementCardModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Replaces achievement_card; the new layout needs the image, title, description and status ids
   * that the holder looks up.
   */
  AchievementCardModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Only matters in grid layouts; null keeps the default span size.
   */
  AchievementCardModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
