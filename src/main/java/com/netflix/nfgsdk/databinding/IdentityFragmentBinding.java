/*
 * Holds the root scroll view and thirteen views of the handle-entry screen. Most of them are text
 * views, buttons and the input field with its layout, counter and helper text. Each reference is
 * set once, in the constructor, and never changes afterwards. Twelve of them are declared
 * non-null. The one exception is loadingView, so code that shows or hides loading must handle that
 * field being absent.
 */
package com.netflix.nfgsdk.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;

/** View binding of layout identity_fragment. */
public final class IdentityFragmentBinding implements ViewBinding {
  /**
   * The scroll view is the root, so the whole form scrolls as one unit. It is reached only through
   * getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NetflixTextButton handleCreationButton;

  @NonNull
  public final NetflixTextView handleDesc;

  @NonNull
  public final LinearLayout handleEntryContainer;

  @NonNull
  public final NetflixTextView handleHelperText;

  /**
   * The field that receives the typed handle. The counter, the helper text and the layout are
   * separate references held next to it.
   */
  @NonNull
  public final TextInputEditText handleInputField;

  @NonNull
  public final NetflixTextView handleTextCounter;

  @NonNull
  public final TextInputLayout handleTextInputLayout;

  @NonNull
  public final NetflixTextView handleTitle;

  @NonNull
  public final Toolbar handleToolbar;

  @NonNull
  public final NetflixTextButton learnMoreButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * Unlike loadingIndicator, this may be null, so check it before each use.
   */
  @Nullable
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatImageButton suggestHandleButton;

  /**
   * The parameters come in the same order as the fields. Passing two views of the same type in
   * swapped positions would compile but bind the wrong view.
   */
  public IdentityFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NetflixTextButton handleCreationButton, @NonNull NetflixTextView handleDesc,
      @NonNull LinearLayout handleEntryContainer, @NonNull NetflixTextView handleHelperText,
      @NonNull TextInputEditText handleInputField, @NonNull NetflixTextView handleTextCounter,
      @NonNull TextInputLayout handleTextInputLayout, @NonNull NetflixTextView handleTitle,
      @NonNull Toolbar handleToolbar, @NonNull NetflixTextButton learnMoreButton,
      @NonNull ProgressBar loadingIndicator, @Nullable ProgressBar loadingView,
      @NonNull AppCompatImageButton suggestHandleButton) {
    this.rootView = rootView;
    this.handleCreationButton = handleCreationButton;
    this.handleDesc = handleDesc;
    this.handleEntryContainer = handleEntryContainer;
    this.handleHelperText = handleHelperText;
    this.handleInputField = handleInputField;
    this.handleTextCounter = handleTextCounter;
    this.handleTextInputLayout = handleTextInputLayout;
    this.handleTitle = handleTitle;
    this.handleToolbar = handleToolbar;
    this.learnMoreButton = learnMoreButton;
    this.loadingIndicator = loadingIndicator;
    this.loadingView = loadingView;
    this.suggestHandleButton = suggestHandleButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
