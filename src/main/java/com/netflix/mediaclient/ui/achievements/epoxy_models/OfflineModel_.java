/*
 * Wraps OfflineModel as an Epoxy model that adds no display properties of its own, only the four
 * optional lifecycle listeners, builder-typed chaining overrides and state checks around binding.
 * Setting a listener calls onMutation, and the listeners run from the bind, unbind and visibility
 * callbacks. equals and hashCode extend the superclass result with whether each listener is
 * present. The class also holds the static decryptString routine, which both models use to produce
 * their label and validation-key strings. That routine builds its lookup table on the first call
 * and reuses it on later calls.
 */
package com.netflix.mediaclient.ui.achievements.epoxy_models;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Epoxy model impl
 */
public class OfflineModel_ extends OfflineModel implements GeneratedModel<OfflineModel.Holder>, OfflineModelBuilder {

  /**
   * Listener fields set by the fluent on* methods and cleared by reset; equality and hashing look
   * only at whether each one is null.
   */
  public OnModelBoundListener<OfflineModel_, OfflineModel.Holder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<OfflineModel_, OfflineModel.Holder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<OfflineModel_, OfflineModel.Holder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<OfflineModel_, OfflineModel.Holder> onVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Calls onMutation before storing the listener, so setting a listener after the model joins a
   * controller is reported like any other change.
   */
  @Override
  public OfflineModel_ onBind(OnModelBoundListener<OfflineModel_, OfflineModel.Holder> listener) {
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OfflineModel_ onUnbind(
      OnModelUnboundListener<OfflineModel_, OfflineModel.Holder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OfflineModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<OfflineModel_, OfflineModel.Holder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OfflineModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OfflineModel_, OfflineModel.Holder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The external listener runs before the superclass visibility handling; with no listener set,
   * only the superclass runs.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, OfflineModel.Holder object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, OfflineModel.Holder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Only the four listeners are cleared here, because this model has no properties of its own;
   * everything else is left to the superclass reset.
   */
  @Override
  public OfflineModel_ reset() {
    onBindListener_epoxyGeneratedModel = null;
    onUnbindListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  /**
   * This override and the ones below it up to show(boolean) forward to the superclass and return
   * this typed as OfflineModel_, so builder chains keep their type.
   */
  @Override
  public OfflineModel_ layout(int layout) {
    super.layout(layout);
    return this;
  }

  @Override
  public OfflineModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OfflineModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public OfflineModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Checks that the state has not changed since the model was added, tagged with
   * preBindValidationKey and the position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final OfflineModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded(preBindValidationKey
        , position);
  }

  /**
   * The bind listener runs before the state check, so a change the listener makes is caught by the
   * post-bind validation.
   */
  @Override
  public void handlePostBind(final OfflineModel.Holder object, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded(postBindValidationKey
        , position);
  }

  @Override
  public void unbind(OfflineModel.Holder object) {
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Returns a new OfflineModel.Holder without using the parent view.
   */
  @Override
  public Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  /**
   * addWithDebugValidation runs after the superclass adds the model and records the state that the
   * bind checks compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public OfflineModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OfflineModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OfflineModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OfflineModel_ id(CharSequence key, long id1) {
    super.id(key, id1);
    return this;
  }

  @Override
  public OfflineModel_ id(CharSequence key, CharSequence... key2) {
    super.id(key, key2);
    return this;
  }

  @Override
  public OfflineModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OfflineModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Beyond the superclass comparison, two models differ only when one has a listener in a slot
   * where the other has none.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OfflineModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OfflineModel_ that = (OfflineModel_) o;
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  /**
   * Example with superclass hash h and only the bind listener set: the steps give 31h+1, then
   * 961h+31, then 29791h+961, then 923521h+29791, with int overflow wrapping.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  static {
    initStrings(false);
  }

  /**
   * Sets both validation keys and the toString prefix; passing true repeats the same assignments
   * first, with no other effect.
   */
  public static void initStrings(boolean shouldInit) {
    if (shouldInit) {
      initStrings(false);
    }
    preBindValidationKey = OfflineModel_.decryptString("");
    postBindValidationKey = OfflineModel_.decryptString("");
    toStringPrefix = OfflineModel_.decryptString("");
  }

  /**
   * Stays null until the first decryptString call, which fills all 32767 entries once; later calls
   * from either model reuse the same table.
   */
  public static char[] decryptionTable;

  /**
   * Produces a string of the same length as its input, where output char j is input char j XORed
   * with decryptionTable[j]. Because the table holds 32767 entries, longer inputs would go past
   * its end.
   */
  public static String decryptString(String toDecrypt) {
    int xorCode = 3;
    if(decryptionTable == null) {   //  init
      decryptionTable = new char[32767];
      for(int i = 0; i < 32767; i++) {
        // Each entry comes from the previous one and the index, starting from 3; both added terms
        // are non-negative, so every entry stays between 0 and 62.
        xorCode = (xorCode + (xorCode ^ i) + 22) % 63;
        decryptionTable[i] = (char) xorCode;
      }
    }
    char[] decrypted = new char[toDecrypt.length()];
    char[] encrypted = toDecrypt.toCharArray();
    for(int j = 0 ; j < toDecrypt.length(); j++) {
      // The new char array starts at zero, so += gives each output char exactly the XOR result.
      decrypted[j] += (encrypted[j] ^ decryptionTable[j]);
    }
    return new String(decrypted);
  }

  static String preBindValidationKey;

  static String postBindValidationKey;

  /**
   * Placed before the superclass text in toString; assigned by initStrings.
   */
  static String toStringPrefix;

  /**
   * The prefix must be non-null for the StringBuilder constructor, which the static initializer
   * guarantees through initStrings.
   */
  @Override
  public String toString() {
    return new StringBuilder(toStringPrefix)
        .append(super.toString())
        .toString();
  }
}
