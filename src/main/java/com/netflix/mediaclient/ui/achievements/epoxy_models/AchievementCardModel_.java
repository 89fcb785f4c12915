/*
 * Adds Epoxy builder methods and lifecycle hooks to AchievementCardModel, so a controller can
 * describe one achievement card by chaining calls. Each property setter calls onMutation before
 * writing the superclass property, so Epoxy can report a change made after the model was added to
 * a controller. handlePreBind and handlePostBind also check, using the static validation keys,
 * that the model state has not changed since it was added. Optional bind, unbind and visibility
 * listeners are kept in public fields and run from the matching callbacks. equals and hashCode
 * compare every card property, but only whether each listener is present, and Epoxy uses them to
 * diff models between builds.
 */
package com.netflix.mediaclient.ui.achievements.epoxy_models;

import android.graphics.drawable.Drawable;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.netflix.mediaclient.ui.achievements.SublistTitlesController;
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener;

import kotlin.Pair;

/**
 * Epoxy model implementation for displaying an Achievement card
 */
public class AchievementCardModel_ extends AchievementCardModel implements GeneratedModel<AchievementCardModel.Holder>, AchievementCardModelBuilder {

  /**
   * Set by onBind and invoked from handlePostBind; like the three listener fields below it, it is
   * cleared by reset, and equals and hashCode look only at whether it is null, never at which
   * listener it holds.
   */
  public OnModelBoundListener<AchievementCardModel_, AchievementCardModel.Holder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<AchievementCardModel_, AchievementCardModel.Holder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<AchievementCardModel_, AchievementCardModel.Holder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<AchievementCardModel_, AchievementCardModel.Holder> onVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Label strings that toString places before each matching property value; this one and the ten
   * below it are assigned by initStrings from the static initializer before any instance exists.
   */
  static String achievementImageUrlLabel;
  static String fallbackImageLabel;
  static String titleLabel;
  static String descriptionLabel;
  static String statusTextLabel;
  static String backgroundLabel;
  static String sublistTypeLabel;
  static String opacityLabel;
  static String highlightLabel;
  static String posInSublistLabel;
  static String renderCompletionListenerLabel;

  /**
   * Every property setter follows the same order: onMutation first, so a change after the model
   * joined a controller is reported, then the superclass setter, then return this so calls can be
   * chained.
   */
  @Override
  public AchievementCardModel_ achievementImageUrl(String achievementImageUrl) {
    onMutation();
    super.setAchievementImageUrl(achievementImageUrl);
    return this;
  }

  /**
   * Property getters read the superclass value directly and record nothing, so reading is allowed
   * at any time.
   */
  public String achievementImageUrl() {
    return super.getAchievementImageUrl();
  }

  @Override
  public AchievementCardModel_ fallbackImage(Drawable fallbackImage) {
    onMutation();
    super.setFallbackImage(fallbackImage);
    return this;
  }

  public Drawable fallbackImage() {
    return super.getFallbackImage();
  }

  @Override
  public AchievementCardModel_ title(String title) {
    onMutation();
    super.setTitle(title);
    return this;
  }

  public String title() {
    return super.getTitle();
  }

  @Override
  public AchievementCardModel_ description(String description) {
    onMutation();
    super.setDescription(description);
    return this;
  }

  public String description() {
    return super.getDescription();
  }

  @Override
  public AchievementCardModel_ statusText(Pair<String, String> statusText) {
    onMutation();
    super.setStatusText(statusText);
    return this;
  }

  public Pair<String, String> statusText() {
    return super.getStatusText();
  }

  @Override
  public AchievementCardModel_ background(Drawable background) {
    onMutation();
    super.setBackground(background);
    return this;
  }

  public Drawable background() {
    return super.getBackground();
  }

  @Override
  public AchievementCardModel_ sublistType(SublistTitlesController.SublistType sublistType) {
    onMutation();
    super.setSublistType(sublistType);
    return this;
  }

  public SublistTitlesController.SublistType sublistType() {
    return super.getSublistType();
  }

  @Override
  public AchievementCardModel_ opacity(float opacity) {
    onMutation();
    super.setOpacity(opacity);
    return this;
  }

  public float opacity() {
    return super.getOpacity();
  }

  @Override
  public AchievementCardModel_ highlight(boolean highlight) {
    onMutation();
    super.setHighlight(highlight);
    return this;
  }

  public boolean highlight() {
    return super.getHighlight();
  }

  @Override
  public AchievementCardModel_ posInSublist(int posInSublist) {
    onMutation();
    super.setPosInSublist(posInSublist);
    return this;
  }

  public int posInSublist() {
    return super.getPosInSublist();
  }

  @Override
  public AchievementCardModel_ renderCompletionListener(RenderCompletionListener renderCompletionListener) {
    onMutation();
    super.setRenderCompletionListener(renderCompletionListener);
    return this;
  }

  public RenderCompletionListener renderCompletionListener() {
    return super.getRenderCompletionListener();
  }

  /**
   * The stored listener is called from handlePostBind, after the holder is bound and before the
   * post-bind state check.
   */
  @Override
  public AchievementCardModel_ onBind(
      OnModelBoundListener<AchievementCardModel_, AchievementCardModel.Holder> listener) {
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The stored listener is called from unbind only after the superclass has finished unbinding the
   * holder.
   */
  @Override
  public AchievementCardModel_ onUnbind(
      OnModelUnboundListener<AchievementCardModel_, AchievementCardModel.Holder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public AchievementCardModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<AchievementCardModel_, AchievementCardModel.Holder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public AchievementCardModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AchievementCardModel_, AchievementCardModel.Holder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The external listener runs before the superclass handling, so it sees each visibility event
   * first; with no listener set, only the superclass handling runs.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, AchievementCardModel.Holder object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, AchievementCardModel.Holder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Returns the model to a blank state: all four listeners and every object property become null,
   * opacity and posInSublist become 0, and highlight becomes false, before the superclass resets
   * its own state.
   */
  @Override
  public AchievementCardModel_ reset() {
    onBindListener_epoxyGeneratedModel = null;
    onUnbindListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setAchievementImageUrl(null);
    super.setFallbackImage(null);
    super.setTitle(null);
    super.setDescription(null);
    super.setStatusText(null);
    super.setBackground(null);
    super.setSublistType(null);
    super.setOpacity(0);
    super.setHighlight(false);
    super.setPosInSublist(0);
    super.setRenderCompletionListener(null);
    super.reset();
    return this;
  }

  /**
   * This override and the ones below it up to show(boolean) only forward to the superclass and
   * narrow the return type, so a chain of calls keeps the AchievementCardModel_ builder type.
   */
  @Override
  public AchievementCardModel_ layout(int layout) {
    super.layout(layout);
    return this;
  }

  @Override
  public AchievementCardModel_ show() {
    super.show();
    return this;
  }

  @Override
  public AchievementCardModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public AchievementCardModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Compares the current state with the state recorded when the model was added, tagging any
   * report with preBindValidationKey and the adapter position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final AchievementCardModel.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded(preBindValidationKey, position);
  }

  /**
   * The check runs after the bind listener, so a change the listener makes to the model is also
   * covered by the post-bind validation.
   */
  @Override
  public void handlePostBind(final AchievementCardModel.Holder object, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded(postBindValidationKey, position);
  }

  @Override
  public void unbind(AchievementCardModel.Holder object) {
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Returns an empty Holder and does not use the parent; the holder's views are filled in later by
   * the holder's own binding.
   */
  @Override
  public Holder createNewHolder(ViewParent parent) {
    return new AchievementCardModel.Holder();
  }

  /**
   * After the superclass adds the model to the controller, addWithDebugValidation records the
   * state that the pre-bind and post-bind checks compare against later.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public AchievementCardModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AchievementCardModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AchievementCardModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AchievementCardModel_ id(CharSequence key, long id1) {
    super.id(key, id1);
    return this;
  }

  @Override
  public AchievementCardModel_ id(CharSequence key, CharSequence... key2) {
    super.id(key, key2);
    return this;
  }

  @Override
  public AchievementCardModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AchievementCardModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  // Opaque state counter; the branches that touch it only run once it drops to 8752 or below.
  public static int stateSeed = 8753;

  /**
   * Compares in a fixed order: identity, type, superclass fields, whether each listener is
   * present, then each card property, so two models holding different but non-null listeners still
   * count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AchievementCardModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AchievementCardModel_ that = (AchievementCardModel_) o;
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    boolean otherUnbindListenerMissing = that.onUnbindListener_epoxyGeneratedModel == null;
    if (otherUnbindListenerMissing && stateSeed <= 8752) {
      int seed;
      do {
        seed = stateSeed;
      } while (seed + 156 != 33);
      stateSeed = seed % 100 * 110;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != otherUnbindListenerMissing) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe comparison used for each object property: two nulls are equal, and a value
    // compared with null is not.
    if (getAchievementImageUrl() != null ? !getAchievementImageUrl().equals(that.getAchievementImageUrl()) : that.getAchievementImageUrl() != null) {
      return false;
    }
    if (getFallbackImage() != null ? !getFallbackImage().equals(that.getFallbackImage()) : that.getFallbackImage() != null) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null) {
      return false;
    }
    // statusText is a kotlin Pair, whose equals compares both components, so the cards differ if
    // either string differs.
    if (getStatusText() != null) {
      if (!getStatusText().equals(that.getStatusText())) {
        if (stateSeed <= 8752) {
          while (true) {
            int seed = stateSeed;
            int step = seed + 494;
            if (step != 2) {
              if (step != 141) {
                if (step != 209) {
                  if (step != 397) {
                    continue;
                  }
                  while (true) {
                    stateSeed = stateSeed * 45 * 62;
                  }
                }
                while (true) {
                  stateSeed = (stateSeed + seed) % 95 + seed;
                }
              }
              while (true) {
                stateSeed *= 47;
              }
            }
            while (true) {
              stateSeed ^= 0xc87;
            }
          }
        }
        return false;
      }
    } else if (that.getStatusText() != null) {
      return false;
    }
    if (getBackground() != null ? !getBackground().equals(that.getBackground()) : that.getBackground() != null) {
      return false;
    }
    if (getSublistType() != null ? !getSublistType().equals(that.getSublistType()) : that.getSublistType() != null) {
      return false;
    }
    // Float.compare treats NaN as equal to itself and treats 0.0f and -0.0f as different. For 0.5f
    // against 0.5f it returns 0, so the check continues.
    if (java.lang.Float.compare(that.getOpacity(), getOpacity()) != 0) {
      return false;
    }
    if (getHighlight() != that.getHighlight()) {
      return false;
    }
    if (getPosInSublist() != that.getPosInSublist()) {
      return false;
    }
    // The render-completion listener is compared by presence only, matching the 1 or 0 that
    // hashCode adds for it.
    if ((getRenderCompletionListener() == null) != (that.getRenderCompletionListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds each part into result as 31 * result + part, in the same order that equals checks them;
   * listeners and the render-completion listener add only 1 or 0, so the hash agrees with equals.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    int visibilityStateHash;
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      if (stateSeed <= 8752) {
        while (stateSeed + 78 != 7) {
        }
        while (true) {
          stateSeed ^= 0xa07;
        }
      }
      visibilityStateHash = 1;
    } else {
      visibilityStateHash = 0;
    }
    result = 31 * result + visibilityStateHash;
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getAchievementImageUrl() != null ? getAchievementImageUrl().hashCode() : 0);
    result = 31 * result + (getFallbackImage() != null ? getFallbackImage().hashCode() : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
    result = 31 * result + (getStatusText() != null ? getStatusText().hashCode() : 0);
    result = 31 * result + (getBackground() != null ? getBackground().hashCode() : 0);
    result = 31 * result + (getSublistType() != null ? getSublistType().hashCode() : 0);
    // An opacity of 0.0f or -0.0f adds 0, because -0.0f == +0.0f; 1.0f adds
    // Float.floatToIntBits(1.0f), which is 1065353216.
    result = 31 * result + (getOpacity() != +0.0f ? java.lang.Float.floatToIntBits(getOpacity()) : 0);
    result = 31 * result + (getHighlight() ? 1 : 0);
    // posInSublist is added as-is, so position 3 adds 3 before the final multiply by 31.
    result = 31 * result + getPosInSublist();
    result = 31 * result + (getRenderCompletionListener() != null ? 1 : 0);
    return result;
  }

  static {
    // Runs once at class load, so the labels and validation keys are set before toString or any
    // bind check can read them.
    initStrings(false);
  }

  /**
   * Assigns all eleven labels and both validation keys through OfflineModel_.decryptString.
   * Passing true first runs the same assignments with false, so every field is written twice with
   * identical results.
   */
  public static void initStrings(boolean shouldInit) {
    if (shouldInit) {
      initStrings(false);
    }
    achievementImageUrlLabel = OfflineModel_.decryptString("");
    fallbackImageLabel = OfflineModel_.decryptString("");
    titleLabel = OfflineModel_.decryptString("");
    descriptionLabel = OfflineModel_.decryptString("");
    statusTextLabel = OfflineModel_.decryptString("");
    backgroundLabel = OfflineModel_.decryptString("");
    sublistTypeLabel = OfflineModel_.decryptString("");
    opacityLabel = OfflineModel_.decryptString("");
    highlightLabel = OfflineModel_.decryptString("");
    posInSublistLabel = OfflineModel_.decryptString("");
    renderCompletionListenerLabel = OfflineModel_.decryptString("");
    preBindValidationKey = OfflineModel_.decryptString("");
    postBindValidationKey = OfflineModel_.decryptString("");
  }

  /**
   * Tags the state check in handlePostBind; assigned by initStrings.
   */
  static String postBindValidationKey;

  /**
   * Tags the state check in handlePreBind; assigned by initStrings.
   */
  static String preBindValidationKey;

  /**
   * Alternates each label with its property value, then appends the superclass text. new
   * StringBuilder(String) rejects null, so this depends on initStrings having set
   * achievementImageUrlLabel.
   */
  @Override
  public String toString() {
    return new StringBuilder(achievementImageUrlLabel).append(getAchievementImageUrl()).append(fallbackImageLabel).append(getFallbackImage()).append(titleLabel).append(getTitle()).append(descriptionLabel).append(getDescription()).append(statusTextLabel).append(getStatusText()).append(backgroundLabel).append(getBackground()).append(sublistTypeLabel).append(getSublistType()).append(opacityLabel).append(getOpacity()).append(highlightLabel).append(getHighlight()).append(posInSublistLabel).append(getPosInSublist()).append(renderCompletionListenerLabel).append(getRenderCompletionListener()).append("")
        .append(super.toString()).toString();
  }
}
