/*
 * Holds the root LinearLayout and three views of a web screen: the web view, a flipper and a
 * toolbar. The constructor takes them already inflated and only stores them. getRoot hands back
 * the root, which callers attach to their window.
 */
package com.netflix.nfgsdk.databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.netflix.mediaclient.ui.widget.SafeViewFlipper;

/** View binding of layout external_web. */
public final class ExternalWebBinding implements ViewBinding {
  /**
   * Private: callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView externalWebView;

  @NonNull
  public final SafeViewFlipper flipper;

  @NonNull
  public final Toolbar webToolbar;

  public ExternalWebBinding(@NonNull LinearLayout rootView, @NonNull WebView externalWebView,
      @NonNull SafeViewFlipper flipper, @NonNull Toolbar webToolbar) {
    this.rootView = rootView;
    this.externalWebView = externalWebView;
    this.flipper = flipper;
    this.webToolbar = webToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
