/*
 * Declares the chained setters of the generated OfflineModel_. The offline model has no
 * attributes, so there are only the listener, id, layout and span size setters that every Epoxy
 * model has.
 */
package com.netflix.mediaclient.ui.achievements.epoxy_models;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

@EpoxyBuildScope
public interface OfflineModelBuilder {
  /**
   * The listener receives the generated model and its holder, which binds no views.
   */
  OfflineModelBuilder onBind(OnModelBoundListener<OfflineModel_, OfflineModel.Holder> listener);

  OfflineModelBuilder onUnbind(OnModelUnboundListener<OfflineModel_, OfflineModel.Holder> listener);

  OfflineModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OfflineModel_, OfflineModel.Holder> listener);

  OfflineModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<OfflineModel_, OfflineModel.Holder> listener);

  /**
   * The offline notice needs its own id like any model, distinct from the ids of the cards next to
   * it.
   */
  OfflineModelBuilder id(long id);

  OfflineModelBuilder id(@Nullable Number... ids);

  OfflineModelBuilder id(long id1, long id2);

  OfflineModelBuilder id(@Nullable CharSequence key);

  OfflineModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  OfflineModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Replaces achievement_offline; since the holder looks up no views, any layout can be bound.
   */
  OfflineModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Only matters in grid layouts, where the notice can be made to span the full row.
   */
  OfflineModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
